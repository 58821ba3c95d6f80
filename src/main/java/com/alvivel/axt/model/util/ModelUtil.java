/*
 * Helpers that map lists of models to ids, passport ids, sets, or maps keyed by id or passport id,
 * built on Guava's list transforms.
 */
package com.alvivel.axt.model.util;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.IPassportIdModel;
import com.google.common.base.Function;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ModelUtil {

    /**
     * Returns Guava's lazy view: the function runs on each element access, and later changes to
     * models show through.
     */
    public static <R, O extends BaseModel> List<R> listTransform(List<O> models, Function<O, R> function) {
        return Lists.transform(models, function);
    }

    /**
     * Copies the view into a HashSet, so the function runs once per element and equal results
     * collapse into one.
     */
    public static <R, O extends BaseModel> Set<R> setTransform(List<O> models, Function<O, R> function) {
        List<R> list = Lists.transform(models, function);
        return new HashSet<>(list);

    }

    public static <E> Set<E> getEntityIds(Set<? extends BaseModel<E>> models) {
        return getEntityIds(new ArrayList<BaseModel<E>>(models));
    }

    public static <E> Set<E> getEntityIds(List<? extends BaseModel<E>> models) {
        Set<E> entityIds = new HashSet<E>();

        if (models != null) {
            // A null entry maps to null, so the set can hold one null, and equal ids from several
            // models are kept once; for example, ids 1, 1 and a null model give {1, null}.
            entityIds.addAll(Lists.transform(models, new Function<BaseModel<E>, E>() {
                @Override
                public E apply(BaseModel<E> input) {
                    if (input != null) {
                        return input.getId();
                    }
                    return null;
                }
            }));
        }
        return entityIds;
    }

    public static <M extends BaseModel & IPassportIdModel> List<String> getPassportIds(List<M> models) {
        // A lazy view like listTransform, so getPassportId is called again on every read.
        return listTransform(models, new Function<M, String>() {

            @Override
            public String apply(M input) {
                return input.getPassportId();
            }
        });
    }

    public static <PK, M extends Persistable<PK>> Map<PK, M> list2Map(List<M> data) {
        Map<PK, M> result = Maps.newHashMap();
        // When two models share an id, the later one overwrites the earlier one in the map.
        for (M m : data) {
            result.put(m.getId(), m);
        }
        return result;
    }

    public static <M extends IPassportIdModel> Map<String, M> list2MapByPassportId(List<M> data) {
        Map<String, M> result = Maps.newHashMap();
        // When two models share a passport id, the later one overwrites the earlier one, as in
        // list2Map.
        for (M m : data) {
            result.put(m.getPassportId(), m);
        }
        return result;
    }

    public static <PK, M extends BaseModel<PK>> boolean containsId(List<M> data, PK id) {
        // Returns false when CollectionUtils reports data as empty; otherwise it builds the full
        // id set on each call just to test one id.
        if (CollectionUtils.isNotEmpty(data)) {
            Set<PK> keys = ModelUtil.getEntityIds(data);
            return keys.contains(id);
        }
        return false;
    }
}
