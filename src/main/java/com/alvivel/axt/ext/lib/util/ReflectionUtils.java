/*
 * Collects the declared members of a class and of each superclass above it, stopping before a
 * given class.
 */
package com.alvivel.axt.ext.lib.util;

import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.Arrays;
import java.util.List;

@Deprecated
public class ReflectionUtils {
    private ReflectionUtils() {}

    /**
     * Walks upward from type, subclass members first, and stopClazz itself is excluded. For C
     * extends B extends A with stopClazz A, the list holds C's then B's methods. If stopClazz is
     * not an ancestor, the walk goes through Object until getSuperclass returns null.
     */
    public static List<Method> getScopedMethods(Class type, Class stopClazz) {
        List<Method> methods = Lists.newArrayList();
        Class clazz = type;
        while ((clazz != null) && (clazz != stopClazz)) {
            methods.addAll(Arrays.asList(clazz.getDeclaredMethods()));
            clazz = clazz.getSuperclass();
        }

        return methods;
    }

    /**
     * Same walk as getScopedMethods, over declared fields.
     */
    public static List<Field> getScopedFields(Class type, Class stopClazz) {
        List<Field> fields = Lists.newArrayList();
        Class clazz = type;
        while ((clazz != null) && (clazz != stopClazz)) {
            fields.addAll(Arrays.asList(clazz.getDeclaredFields()));
            clazz = clazz.getSuperclass();
        }

        return fields;
    }
}
