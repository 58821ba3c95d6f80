/*
 * Resolves links between models by id and classifies fields by name. The list overload of
 * getLinkedForHost matches ids with equals(). The single-id lookup and both getCustomElement
 * overloads compare the toString() forms of the values, so Integer 5 and "5" match. The
 * getCustomElement overloads read a named field through reflection on each element's own class.
 * isMappingToList and isMappingToElement check the suffix of a field name to tell an id-collection
 * attribute from a single-id attribute.
 */
package com.alvivel.axt.lib.util;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.BaseModel;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class DeserializeUtil {

    public static final String COLLECTION_RELATED_ID_ATTRIBUTE_SUFFIX           = "Ids";
    public static final String ID_RELATED_ATTRIBUTE_SUFFIX                      = "Id";
    public static final String ID_RELATED_ATTRIBUTE_SUFFIX_LOWWER_CASE          = "id";


    /**
     * Result order follows idValues, not elementClass. A repeated id adds its element again, and
     * every element sharing an id is added. Matching uses equals(), so Integer 5 does not match a
     * model whose id is "5". Returns null rather than an empty list when either input is empty or
     * null.
     */
    public static <T extends BaseModel<?>> List<T> getLinkedForHost(List<T> elementClass , List<?> idValues) {
        List<T> linkedElementList = new ArrayList<T>();
        if (CollectionUtils.isNotEmpty(elementClass)&&CollectionUtils.isNotEmpty(idValues)) {
            for (int i=0; i < idValues.size(); i++) {
                for (int j=0; j < elementClass.size(); j++) {
                    if (idValues.get(i).equals(elementClass.get(j).getId())) {
                        linkedElementList.add(elementClass.get(j));
                    }
                }
            }
            return linkedElementList;
        }
        else {
            return null;
        }
    }

    /**
     * Returns the first element whose id string equals idValue's string, or null. idValue and
     * every visited id must be non-null, since toString() is called on both.
     */
    public static <M extends BaseModel<?>> M getLinkedForHost(List<M> objectList , Object idValue) {
        if (CollectionUtils.isNotEmpty(objectList)) {
            for (M object : objectList) {
                if (StringUtils.equals(object.getId().toString(), idValue.toString())) {
                    return object;
                }
            }
            return null;
        }
        else {
            return null;
        }
    }

    public static <M extends BaseModel<?>> M getCustomElement(List<M> objectList ,Object idValue,Object attributeName) throws NoSuchFieldException, IllegalAccessException {
        if (CollectionUtils.isNotEmpty(objectList)) {
            for (M object : objectList) {
                // getDeclaredField looks only at the concrete runtime class, so a field declared
                // in a superclass raises NoSuchFieldException.
                Field myField = object.getClass().getDeclaredField(attributeName.toString());
                myField.setAccessible(true);
                // An element is skipped when either side is null or blank, so a blank idValue
                // never matches anything.
                if (embeddedIdFieldNotEmpty(idValue) && embeddedIdFieldNotEmpty(myField.get(object)) &&StringUtils.equals(myField.get(object).toString(), idValue.toString())) {
                    return object;
                }
            }
            return null;
        }
        else {
            return null;
        }
    }

    private static boolean embeddedIdFieldNotEmpty(Object field) {
        // Counts null, "" and whitespace-only strings such as "  " as empty.
        return field != null && StringUtils.isNotBlank(field.toString());
    }
    public static <M extends BaseModel<?>> M getCustomElement(List<M> objectList ,Object idValue,Object idName,Object studentIdValue,Object studentIdName) throws NoSuchFieldException, IllegalAccessException {
        if (CollectionUtils.isNotEmpty(objectList)) {
            for (M object : objectList) {
                Field myField = object.getClass().getDeclaredField(idName.toString());
                Field studentField = object.getClass().getDeclaredField(studentIdName.toString());
                myField.setAccessible(true);
                studentField.setAccessible(true);
                // Both field values and both given values must be non-null here, because there is
                // no blank or null guard like the three-argument overload has. Both fields must
                // match for an element to be returned.
                if (StringUtils.equals(myField.get(object).toString(), idValue.toString()) && StringUtils.equals(studentField.get(object).toString(),
                    studentIdValue.toString())) {
                    return object;
                }
            }
            return null;
        }
        else {
            return null;
        }
    }
    public static boolean isMappingToList(Field field) {
        // "studentIds" returns true; "studentId" returns false.
        return StringUtils.endsWith(field.getName(), COLLECTION_RELATED_ID_ATTRIBUTE_SUFFIX);
    }

    public static boolean isMappingToElement(Field field) {
        // "studentIds" gives false, because it ends in "s". Any name ending in lower-case "id",
        // such as "paid", gives true.
        return StringUtils.endsWith(field.getName(), ID_RELATED_ATTRIBUTE_SUFFIX)||StringUtils.endsWith(field.getName(), ID_RELATED_ATTRIBUTE_SUFFIX_LOWWER_CASE);
    }

}
