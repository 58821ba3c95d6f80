/*
 * Turns a Gson JSON object into a Persistable model by writing its public fields through
 * reflection. getFieldInfos builds per-class field metadata once and keeps it in a concurrent map.
 * deserialize then creates the model with its no-argument constructor and picks a path for each
 * JSON key that names a public field. Nested Persistable types recurse into deserialize, types
 * with a registered TypeTransformer are converted from strings, and the rest go to Gson's context.
 * JSON arrays become lists handled item by item with the element type; keys with no matching field
 * are ignored.
 */
package com.alvivel.axt.ext.lib.storage.helper;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.ext.lib.storage.PersistableFetcher;
import com.alvivel.axt.ext.lib.storage.TypeTransformer;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;
import com.google.gson.JsonArray;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonPrimitive;

import java.lang.reflect.Field;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Map.Entry;

import org.slf4j.Logger;

@Deprecated
public class PersistableDeserializer implements JsonDeserializer<Persistable> {
    private final static Logger LOGGER = LoggerFactory.getLogger(PersistableDeserializer.class);

    private PersistableFetcher fetcher;
    /**
     * Filled lazily without locking, so concurrent first calls for one class may each build the
     * metadata, the last put replacing the others.
     */
    private Map<Class<? extends Persistable>, Map<String, FieldInfo>> fieldInfosMap = Maps.newConcurrentMap();

    /**
     * Looked up by exact class, so a transformer registered for a supertype does not apply to
     * fields declared with a subtype.
     */
    private Map<Class, TypeTransformer> typeTransformers = Maps.newConcurrentMap();

    /**
     * Construction fails with RuntimeException if Gson's JsonPrimitive declares no field named
     * value.
     */
    public PersistableDeserializer(PersistableFetcher fetcher) {
        this.fetcher = fetcher;
        try {
            JsonPrimitive.class.getDeclaredField("value").setAccessible(true);
        } catch (NoSuchFieldException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
    }

    /**
     * Registering again for a type replaces the earlier transformer; lookup happens inside each
     * deserialize call, so it applies to later calls.
     */
    public void registerTypeTransformer(Class type, TypeTransformer transformer) {
        typeTransformers.put(type, transformer);
    }

    /**
     * Covers every public field of the class, inherited ones included, keyed by field name.
     */
    protected Map<String, FieldInfo> getFieldInfos(Class<? extends Persistable> cls) {
        Map<String, FieldInfo> fieldInfos = fieldInfosMap.get(cls);
        if (fieldInfos == null) {
            fieldInfos = Maps.newConcurrentMap();
            for (Field field : Sets.difference(new HashSet<Field>(Arrays.asList(cls.getFields())), new HashSet<Field>(Arrays.asList(Object.class.getFields())))) {
                String fieldName = field.getName();
                LOGGER.debug("Register Field info for class: {}, field: {}", cls.getSimpleName(), fieldName);
                field.setAccessible(true);
                FieldInfo fieldInfo = new FieldInfo();
                fieldInfo.field = field;
                fieldInfo.fieldName = fieldName;
                fieldInfo.clazz = field.getType();
                // A List field is recorded by its single type argument, so a list of a Persistable
                // type is handled as a list of nested models; a raw List keeps List.class and is
                // never marked persistable.
                if (fieldInfo.clazz == List.class) {// TRANSFORM if List
                    Type genericType = field.getGenericType();
                    if (genericType instanceof ParameterizedType) {
                        ParameterizedType pt = (ParameterizedType) genericType;
                        if (pt.getActualTypeArguments().length == 1)
                            fieldInfo.clazz = (Class) pt.getActualTypeArguments()[0];
                    }
                }
                if (Persistable.class.isAssignableFrom(fieldInfo.clazz))
                    fieldInfo.isPersistable = true;

                fieldInfos.put(fieldName, fieldInfo);

                if (fieldInfo.isPersistable) {
                    try {
                        FieldInfo idFieldInfo = (FieldInfo) fieldInfo.clone();
                    } catch (CloneNotSupportedException e) {
                        e.printStackTrace();
                    }
                }
            }
            // Put only after every field is recorded, so readers never see a partly filled map for
            // this class.
            fieldInfosMap.put(cls, fieldInfos);
        }
        return fieldInfos;
    }

    @Override
    public Persistable deserialize(JsonElement json, Type typeOfT,
                                   JsonDeserializationContext context) throws JsonParseException {
        Class<? extends Persistable> cls = (Class<? extends Persistable>) typeOfT;
        LOGGER.debug("deserialize for type: {}", cls.getSimpleName());

        // Gson throws if json is not an object, for example a JSON null or a primitive.
        JsonObject jsonObject = json.getAsJsonObject();
        Map<String, FieldInfo> fieldInfos = getFieldInfos(cls);

        Persistable model = null;
        try {
            // Needs an accessible no-argument constructor; failures are rethrown as
            // RuntimeException.
            model = (Persistable) cls.newInstance();
        } catch (InstantiationException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        } catch (IllegalAccessException e) {
            e.printStackTrace();
            throw new RuntimeException(e.getMessage(), e);
        }
        for (Entry<String, JsonElement> item : jsonObject.entrySet()) {
            String fieldName = item.getKey();

            FieldInfo fieldInfo = fieldInfos.get(fieldName);

            // Keys without a matching public field are skipped, and fields missing from the JSON
            // keep their constructed values.
            if (fieldInfo == null)
                continue;

            Class sourceClass = fieldInfo.clazz;

            JsonElement element = item.getValue();
            Object value;
            if (fieldInfo.isPersistable) {
                if (fieldInfo.idClass != null) {
                    JsonPrimitive primitive = element.getAsJsonPrimitive();
                    context.deserialize(element, fieldInfo.idClass);
                    value = null;
                } else if (element instanceof JsonArray) {
                    JsonArray array = (JsonArray) element;
                    List list = new ArrayList();
                    for (JsonElement itemJson : array) {
                        Persistable model2 = deserialize(itemJson, fieldInfo.clazz, context);
                        list.add(model2);
                    }
                    value = list;
                } else if (element.isJsonNull()) {
                    value = null;
                } else {
                    value = deserialize(element, fieldInfo.clazz, context);
                }
            } else {
                // The transformer is chosen by the recorded field type (the element type for
                // lists) and receives the JSON value, or each array item, as a string.
                TypeTransformer transformer = typeTransformers.get(sourceClass);
                if (transformer != null) {
                    // Each array item is passed as a string, so Gson throws on items that are
                    // objects or arrays.
                    if (element instanceof JsonArray) {
                        List list = new ArrayList();
                        for (JsonElement itemJson : (JsonArray) element) {
                            list.add(transformer.transform(itemJson.getAsString()));
                        }
                        value = list;
                    } else {
                        String txt = element.getAsString();
                        value = transformer.transform(txt);
                    }
                } else {
                    // With no transformer, Gson's context converts the value using the recorded
                    // class, item by item for arrays.
                    if (element instanceof JsonArray) {
                        JsonArray array = (JsonArray) element;
                        List list = new ArrayList();
                        for (JsonElement itemJson : array) {
                            list.add(context.deserialize(itemJson, fieldInfo.clazz));
                        }
                        value = list;
                    } else {
                        value = context.deserialize(element, sourceClass);
                    }
                }
            }
            try {
                // Only IllegalAccessException is wrapped here; getFieldInfos has already made the
                // field accessible.
                fieldInfo.field.set(model, value);
            } catch (IllegalAccessException e) {
                LOGGER.error("Error on setting value for field: " + fieldInfo.fieldName, e);
                throw new RuntimeException(e.getMessage(), e);
            }
        }
        return model;
    }

    public PersistableFetcher getFetcher() {
        return fetcher;
    }

    public void setFetcher(PersistableFetcher fetcher) {
        this.fetcher = fetcher;
    }

    /**
     * Metadata for one field: clazz is the field type, or the element type for a List, and
     * isPersistable is true when clazz is assignable to Persistable.
     */
    private class FieldInfo implements Cloneable {
        Field field;
        String fieldName;
        Class clazz;
        boolean isPersistable;
        Class idClass;

        @Override
        public Object clone() throws CloneNotSupportedException {
            return super.clone();
        }
    }
}
