/*
 * Reads the actual type arguments that a class's direct superclass was declared with, such as
 * String for a class extending Base<String>.
 */
package com.alvivel.axt.ext.lib.util;

import com.google.common.collect.Maps;

import java.lang.reflect.ParameterizedType;
import java.util.Map;

public class GenericsUtils {
    private static Map<Class, Class> parameterizedTypes = Maps.newConcurrentMap();

    private GenericsUtils() {
        /* Empty constructor */
    }

    public static <T> Class<T> getFirstParameterizedType(Class clazz) {
        return getParameterizedType(clazz, 1);
    }

    /**
     * index is 1-based, so index 2 takes element 1 of the type arguments. The generic superclass
     * must be parameterized and the chosen argument a plain class, or a cast throws
     * ClassCastException.
     */
    public static <T> Class<T> getParameterizedType(Class clazz, int index) {
        Class parameterizedType = parameterizedTypes.get(clazz);
        if (parameterizedType == null) {
            parameterizedType = (Class) ((ParameterizedType) clazz.getGenericSuperclass()).getActualTypeArguments()[index - 1];
        }
        return parameterizedType;
    }
}
