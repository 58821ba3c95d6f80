/*
 * Fills an object's InjectManager-annotated fields with manager singletons. For each annotated
 * field, it reflectively calls the public static no-argument getInstance of the field's declared
 * type and writes the result into the field. It returns the list of instances that were injected.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.manager.ext.AnnotationMethods;
import com.alvivel.android.lib.manager.ext.InjectManager;
import com.google.common.collect.Lists;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

public class ManagerInjector {

    public static <T extends BaseManager> List<T> inject(Object object) {
        List<T> injects = Lists.newArrayList();

        AnnotationMethods methods = AnnotationMethods.get(object.getClass())
                                                     .tryInitializeFields(InjectManager.class);

        Map<InjectManager, Set<Field>> fieldsMap = methods.getFieldsMap(object, InjectManager.class);
        for (InjectManager annotation : fieldsMap.keySet()) {
            for (Field field : fieldsMap.get(annotation)) {
                Class<T> type = (Class<T>) field.getType();
                try {
                    // getMethod finds public methods, including inherited ones, so any field type
                    // without a public getInstance() lands in the NoSuchMethodException branch;
                    // invoke(null) works only because getInstance is static.
                    Method method = type.getMethod("getInstance");
                    T instance = (T) method.invoke(null);
                    // If setting the field fails, or any earlier reflective step fails, the error
                    // is only printed: the field keeps its old value, the instance is not added to
                    // the result, and the loop moves on.
                    field.set(object, instance);
                    injects.add(instance);
                } catch (NoSuchMethodException e) {
                    e.printStackTrace();
                } catch (InvocationTargetException e) {
                    e.printStackTrace();
                } catch (IllegalAccessException e) {
                    e.printStackTrace();
                }
            }
        }

        return injects;
    }
}
