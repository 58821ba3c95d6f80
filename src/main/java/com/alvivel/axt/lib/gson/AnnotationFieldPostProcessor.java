/*
 * Gives gsonfire post-processors a lazily filled cache, per runtime class, of the fields that
 * carry a given annotation, so the reflection scan runs once per class. Subclasses call getFields
 * from their post-processing hooks and act on the fields it returns.
 */
package com.alvivel.axt.lib.gson;

import com.github.julman99.gsonfire.PostProcessor;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnnotationFieldPostProcessor implements PostProcessor {
    /**
     * Keyed by runtime class only, not by annotation type, so each instance must always ask for
     * the same annotation.
     */
    private Map<Class, List<Field>> cachedFields = new HashMap<>();

    protected List<Field> getFields(Object object, Class annotationClass) {
        if (object == null) {
            return null;
        }
        Class clazz = object.getClass();
        if (!cachedFields.containsKey(clazz)) {
            List<Field> initialValue = new ArrayList<>();
            // getDeclaredFields sees every field declared on the runtime class itself, private
            // ones included, but none from superclasses.
            Field[] fields = clazz.getDeclaredFields();
            for (Field field : fields) {
                if (field.getAnnotation(annotationClass) != null) {
                    initialValue.add(field);
                }
            }
            // An empty result is stored as null, so callers get null both for a null object and
            // for a class with no annotated fields.
            if (initialValue.isEmpty()) {
                initialValue = null;
            }
            cachedFields.put(clazz, initialValue);
        }
        return cachedFields.get(clazz);
    }
}
