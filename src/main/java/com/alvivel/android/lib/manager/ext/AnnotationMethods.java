/*
 * Indexes a class's annotated methods and fields by annotation instance, so callers can invoke the
 * methods or assign the fields that match a given annotation. A static map holds one instance per
 * class, created on the first get call. The tryInitialize methods must run first: they scan the
 * hierarchy up to the stop class once per annotation type. Before that, the invoke, lookup and set
 * calls find nothing and only log at debug level. Matching uses the given annotation's own equals,
 * so an OnEventStub built from a string can match a reflected OnEvent annotation.
 */
package com.alvivel.android.lib.manager.ext;

import com.alvivel.android.lib.exceptions.AxtRuntimeException;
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

public class AnnotationMethods {
    private static final Logger LOGGER = LoggerFactory.getLogger(AnnotationMethods.class);

    /**
     * One instance per inspected class, shared by all callers; the stop class passed on the first
     * get for a type is kept for every later call.
     */
    private static final Map<Class, AnnotationMethods> CLASS_METHODS = Maps
            .newConcurrentMap();

    /**
     * Groups methods by annotation instance; reflected annotations with equal member values
     * compare equal, so two methods tagged OnEvent("login") share one set.
     */
    private Map<Annotation, Set<Method>> annotationMethods = Maps.newConcurrentMap();
    /**
     * Annotation types already scanned for methods; a type is added only after its scan finishes.
     */
    private Set<Class> initializedClassesForMethods = Sets.newConcurrentHashSet();

    private Map<Annotation, Set<Field>> annotationFields = Maps.newConcurrentMap();
    private Set<Class> initializedClassesForFields = Sets.newConcurrentHashSet();

    public final Class type;
    public final Class queryStopClass;

    private AnnotationMethods(Class type, Class queryStopClass) {
        this.type = type;
        this.queryStopClass = queryStopClass;
    }

    public static AnnotationMethods get(Class type, Class queryStopClass) {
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

    public <E extends Annotation> AnnotationMethods tryInitializeMethods(
            Class<E> annotationClass) {
        // Repeat calls for the same annotation type return without rescanning.
        if (!initializedClassesForMethods.contains(annotationClass)) {
            List<Method> allMethods = ReflectionUtils.getScopedMethods(type,
                    queryStopClass);
            Set<Method> methods;
            for (Method method : allMethods) {
                if (method.isAnnotationPresent(annotationClass)) {
                    E annotation = method.getAnnotation(annotationClass);

                    methods = annotationMethods.get(annotation);
                    if (methods == null) {
                        methods = Sets.newConcurrentHashSet();
                        annotationMethods.put(annotation, methods);
                    }

                    // Lets private and protected methods be invoked later without access errors.
                    method.setAccessible(true);
                    methods.add(method);
                }
            }
            initializedClassesForMethods.add(annotationClass);
        }

        return this;
    }

    public <E extends Annotation> AnnotationMethods tryInitializeFields(
            Class<E> annotationClass) {
        // Same once-per-type scan as for methods; fields are made accessible so private ones can
        // be assigned.
        if (!initializedClassesForFields.contains(annotationClass)) {
            List<Field> allFields = ReflectionUtils.getScopedFields(type,
                    queryStopClass);
            Set<Field> fields;
            for (Field field : allFields) {
                if (field.isAnnotationPresent(annotationClass)) {
                    E annotation = field.getAnnotation(annotationClass);

                    fields = annotationFields.get(annotation);
                    if (fields == null) {
                        fields = Sets.newConcurrentHashSet();
                        annotationFields.put(annotation, fields);
                    }

                    field.setAccessible(true);
                    fields.add(field);
                }
            }
            initializedClassesForFields.add(annotationClass);
        }

        return this;
    }

    public <E extends Annotation> void invokeByAnnotation(Object obj,
            E annotation) throws InvocationTargetException, IllegalAccessException {
        Set<Method> methods = null;
        // A linear scan calls the argument's equals instead of a map get, since an OnEventStub's
        // hashCode need not match the reflected annotation's hash.
        for (Annotation key : annotationMethods.keySet()) {
            if (annotation.equals(key)) {
                methods = annotationMethods.get(key);
                break;
            }
        }

        if (methods != null && methods.size() > 0) {

            //直接执行方法
            for (Method method : methods) {
                // No arguments are passed, so a method with parameters raises
                // IllegalArgumentException; a method that throws surfaces as
                // InvocationTargetException and ends the loop.
                method.invoke(obj);
            }

        } else {
            LOGGER.debug("Method not found for annotation: {}", annotation);
        }
    }

    /**
     * invokeWithExtraArgs
     * 
     * @param extraArgs
     *            if it is null, invoke as usual; if not, they are passed to the methods as
     *            arguments
     * @param obj
     *            the target object
     * @param annotation
     *            the annotation the methods are registered under
     * @throws InvocationTargetException
     * @throws IllegalAccessException
     */
    public <E extends Annotation, T> void invokeByAnnotation(Object obj, E annotation,
            T... extraArgs) throws InvocationTargetException, IllegalAccessException {
        Set<Method> methods = null;
        for (Annotation key : annotationMethods.keySet()) {
            if (annotation.equals(key)) {
                methods = annotationMethods.get(key);
                break;
            }
        }
        if (methods != null && methods.size() > 0) {

            //直接执行方法
            try {
                for (Method method : methods) {
                    // Only a null array means no caller arguments, since a call with no varargs
                    // gives an empty array. In that case a one-parameter method receives a single
                    // null and the others are called with none.
                    if (extraArgs == null) {
                        if(method.getParameterTypes().length == 1){
                        	// no args given: pass a single null to one-parameter methods
                            method.invoke(obj, new Object[] { null });
                        }else{
                        	method.invoke(obj);
                        }
                    } else {
                        // Every method in the set gets the same arguments, so each parameter list
                        // must fit extraArgs in count and type.
                        method.invoke(obj, extraArgs);
                    }
                }
            } catch (IllegalArgumentException e) {
                // A count or type mismatch is rethrown unchecked, with a message naming the
                // target's class and, for an OnEventStub, its value; other annotations leave the
                // value empty.
                AxtRuntimeException exp = new AxtRuntimeException(e);
                String annotationValue = "";
                if (annotation instanceof OnEventStub) {
                    annotationValue = ((OnEventStub) annotation).value();
                }
                exp.setCustomMessage("Target: " + obj.getClass().getSimpleName()
                        + " Annotation: " + annotationValue);
                throw exp;
            }

        } else {
            LOGGER.debug("Method not found for annotation: {}", annotation);
        }
    }

    public <E extends Annotation> Map<E, Set<Field>> getFieldsMap(Object obj,
            Class<E> annotationClass) {
        // Keeps only keys of exactly annotationClass with non-empty field sets; the sets in the
        // result are the same objects held in this index.
        Map<E, Set<Field>> rst = Maps.newConcurrentMap();
        for (Annotation a : annotationFields.keySet()) {
            if (a.annotationType() == annotationClass) {
                Set<Field> thisFields = annotationFields.get(a);
                if (thisFields != null && thisFields.size() > 0) {
                    rst.put((E) a, thisFields);
                }
            }
        }
        return rst;

    }

    public <E extends Annotation> void setValueByAnnotation(Object obj, E annotation,
            Object value) throws IllegalAccessException {

        Set<Field> fields = null;
        // Same equals-based scan as invokeByAnnotation, so a stub with a custom equals can match a
        // stored key.
        for (Annotation key : annotationFields.keySet()) {
            if (annotation.equals(key)) {
                fields = annotationFields.get(key);
                break;
            }
        }

        if (fields != null && fields.size() > 0) {

            for (Field field : fields) {
                // Every field under the annotation gets the same value; a value of the wrong type
                // makes Field.set throw IllegalArgumentException.
                field.set(obj, value);
            }

        } else {
            LOGGER.debug("Field not found for annotation: {}", annotation);
        }
    }

}
