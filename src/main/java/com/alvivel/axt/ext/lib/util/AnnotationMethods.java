/*
 * Finds, per class, the methods and fields that carry a given annotation, then calls those methods
 * or sets those fields by annotation value. get returns one shared instance per class.
 * tryInitializeMethods or tryInitializeFields must run for an annotation type before
 * invokeByAnnotation, setValueByAnnotation or getFieldsMap can find anything for it. Members are
 * gathered through ReflectionUtils up the superclass chain and grouped under equal annotation
 * instances, so members with identical annotation values share one set.
 */
package com.alvivel.axt.ext.lib.util;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.google.common.collect.Maps;
import com.google.common.collect.Sets;

import java.lang.annotation.Annotation;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;

@Deprecated
public class AnnotationMethods {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnnotationMethods.class);
    /**
     * Registry of instances keyed by the inspected class, shared by all callers.
     */
    private static final Map<Class, AnnotationMethods> CLASS_METHODS = Maps.newConcurrentMap();
    private Map<Annotation, Set<Method>> annotationMethods = Maps.newConcurrentMap();
    /**
     * Annotation types already scanned for methods; a repeat scan for these is skipped.
     */
    private Set<Class> initializedClassesForMethods = Sets.newConcurrentHashSet();

    private Map<Annotation, Set<Field>> annotationFields = Maps.newConcurrentMap();
    private Set<Class> initializedClassesForFields = Sets.newConcurrentHashSet();

    public final Class type;
    /**
     * Superclass at which the member search stops; its own members and those of its ancestors are
     * excluded.
     */
    public final Class queryStopClass;

    private AnnotationMethods(Class type, Class queryStopClass) {
        this.type = type;
        this.queryStopClass = queryStopClass;
    }

    public static AnnotationMethods get(Class type, Class queryStopClass) {
        // A later call with a different queryStopClass gets the instance made first, which keeps
        // that first stop class.
        AnnotationMethods annotationMethods = CLASS_METHODS.get(type);
        if (annotationMethods == null) {
            annotationMethods = new AnnotationMethods(type, queryStopClass);
            CLASS_METHODS.put(type, annotationMethods);
        }
        return annotationMethods;
    }

    public static AnnotationMethods get(Class type) {
        return get(type, Object.class);
    }

    /**
     * Scans once per annotation type, and calling again with the same type does nothing. Returns
     * this so calls can be chained.
     */
    public <E extends Annotation> AnnotationMethods tryInitializeMethods(Class<E> annotationType) {
        if (!initializedClassesForMethods.contains(annotationType)) {
            E annotation;
            Set<Method> methods;
            List<Method> allMethods = ReflectionUtils.getScopedMethods(type, queryStopClass);
            for (Method method : allMethods) {
                if (!method.isAnnotationPresent(annotationType)) {
                    continue;
                }

                annotation = method.getAnnotation(annotationType);
                methods = annotationMethods.get(annotation);
                if (methods == null) {
                    methods = Sets.newConcurrentHashSet();
                    annotationMethods.put(annotation, methods);
                }
                // Made accessible so private and protected methods can later be invoked without an
                // access error.
                method.setAccessible(true);
                methods.add(method);
            }
            initializedClassesForMethods.add(annotationType);
        }
        return this;
    }

    /**
     * Same once-per-annotation-type scan as tryInitializeMethods, but over fields, filling
     * annotationFields.
     */
    public <E extends Annotation> AnnotationMethods tryInitializeFields(Class<E> annotationType) {
        if (!initializedClassesForFields.contains(annotationType)) {
            E annotation;
            Set<Field> fields;
            List<Field> allFields = ReflectionUtils.getScopedFields(type, queryStopClass);
            for (Field field : allFields) {
                if (!field.isAnnotationPresent(annotationType)) {
                    continue;
                }

                annotation = field.getAnnotation(annotationType);
                fields = annotationFields.get(annotation);
                if (fields == null) {
                    fields = Sets.newConcurrentHashSet();
                    annotationFields.put(annotation, fields);
                }
                field.setAccessible(true);
                fields.add(field);
            }
            initializedClassesForFields.add(annotationType);
        }
        return this;
    }

    /**
     * Finds the set whose key equals the given annotation and calls each method in it with no
     * arguments on object, in no set order. An exception from one method propagates and skips the
     * rest. With no matching set it only logs at debug level.
     */
    public <E extends Annotation> void invokeByAnnotation(Object object, E annotation) throws InvocationTargetException, IllegalAccessException {

        Set<Method> methods = null;
        for (Annotation key : annotationMethods.keySet()) {
            if (annotation.equals(key)) {
                methods = annotationMethods.get(key);
                break;
            }
        }

        if (methods != null && methods.size() > 0) {
            for (Method method : methods) {
                method.invoke(object);
            }
        } else {
            LOGGER.debug("Method not found for annotation: {}", annotation);
        }
    }

    public <E extends Annotation, T> void invokeByAnnotation(Object object, E annotation, T... args) throws InvocationTargetException, IllegalAccessException {
        Set<Method> methods = null;
        for (Annotation key : annotationMethods.keySet()) {
            if (annotation.equals(key)) {
                methods = annotationMethods.get(key);
                break;
            }
        }

        if (methods != null && methods.size() > 0) {
            for (Method method : methods) {
                // When args itself is null the method is called with no arguments; otherwise its
                // elements become the method's parameters.
                if (args == null) {
                    method.invoke(object);
                } else {
                    method.invoke(object, args);
                }
            }
        } else {
            LOGGER.debug("Method not found for annotation: {}", annotation);
        }
    }

    /**
     * Collects every stored annotation of annotationType with its field set, skipping empty sets.
     * Only annotations scanned by tryInitializeFields appear. The returned map is new, but the
     * sets in it are the ones held here.
     */
    public <E extends Annotation> Map<E, Set<Field>> getFieldsMap(Object object, Class<E> annotationType) {
        Map<E, Set<Field>> fieldsMap = Maps.newConcurrentMap();
        for (Annotation key : annotationFields.keySet()) {
            if (key.annotationType() == annotationType) {
                Set<Field> fields = annotationFields.get(key);
                if (fields != null && fields.size() > 0) {
                    fieldsMap.put((E) key, fields);
                }
            }
        }

        return fieldsMap;
    }

    /**
     * Assigns value to each field grouped under an annotation equal to the given one, on object. A
     * value of the wrong type makes field.set throw IllegalArgumentException.
     */
    public <E extends Annotation> void setValueByAnnotation(Object object, E annotation, Object value) throws IllegalAccessException {
        Set<Field> fields = null;
        for (Annotation key : annotationFields.keySet()) {
            if (annotation.equals(key)) {
                fields = annotationFields.get(key);
                break;
            }
        }

        if (fields != null && fields.size() > 0) {
            for (Field field : fields) {
                field.set(object, value);
            }
        } else {
            LOGGER.debug("Field not found for annotation: {}", annotation);
        }
    }
}
