/*
 * Caches, per runtime class, the public methods that carry a given annotation, for gsonfire
 * post-processors that invoke them. Because the lookup uses getMethods, inherited public methods
 * are included and non-public ones are not.
 */
package com.alvivel.axt.lib.gson;

import com.github.julman99.gsonfire.PostProcessor;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public abstract class AnnotationMethodPostProcessor implements PostProcessor {
    /**
     * Keyed by runtime class only, so one instance must always look up the same annotation type.
     */
    private Map<Class, List<Method>> cachedMethods = new HashMap<>();

    protected List<Method> getMethods(Object object, Class annotationClass) {
        if (object == null) {
            return null;
        }
        Class clazz = object.getClass();
        if (!cachedMethods.containsKey(clazz)) {
            List<Method> initialValue = new ArrayList<>();
            Method[] methods = clazz.getMethods();
            for (Method method : methods) {
                if (method.getAnnotation(annotationClass) != null) {
                    initialValue.add(method);
                }
            }
            // Storing null for "none" lets callers use a single null check, and the class is still
            // marked as scanned.
            if (initialValue.isEmpty()) {
                initialValue = null;
            }
            cachedMethods.put(clazz, initialValue);
        }
        return cachedMethods.get(clazz);
    }
}
