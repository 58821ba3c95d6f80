/*
 * Collects the declared members, private ones included, of a class and its superclasses, stopping
 * before a given class.
 */
package com.alvivel.android.lib.manager.ext;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class ReflectionUtils {

    private ReflectionUtils(){
    	//do nothing
    }
    
	public static List<Method> getScopedMethods(Class type, Class stopClazz) {
		List<Method> methods = new ArrayList<Method>();
		Class current = type;

		// For B extends A with stop class Object, the list holds B's members, then A's. A stop
		// class outside the chain means walking through Object until the superclass is null.
		while ((current != null) && (current != stopClazz)) {
			methods.addAll(Arrays.asList(current.getDeclaredMethods()));
			current = current.getSuperclass();
		}

		return methods;
	}

	public static List<Field> getScopedFields(Class type, Class stopClazz) {
		List<Field> fields = new ArrayList<Field>();
		Class current = type;

		while ((current != null) && (current != stopClazz)) {
			fields.addAll(Arrays.asList(current.getDeclaredFields()));
			current = current.getSuperclass();
		}

		return fields;
	}
}
