/*
 * After deserialization, calls each public method that carries the annotation, passing it the JSON
 * property named by the annotation value, converted to the method's first parameter type.
 * Reflection errors and exceptions thrown by the method are rethrown as JsonParseException.
 */
package com.alvivel.axt.lib.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Type;
import java.util.List;

/**
 * 对持有该注解的方法，将该注解的value对应的key的值传递给该方法
 *
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface SerializedMethod {
    String value();

    class SerializedMethodPostProcessor extends AnnotationMethodPostProcessor {

        @Override
        public void postDeserialize(Object o, JsonElement jsonElement, Gson gson) {
            List<Method> methods = getMethods(o, SerializedMethod.class);
            if (methods != null) {
                for (Method method : methods) {
                    // The method must declare at least one parameter. Using the generic type keeps
                    // type arguments such as List<String>, so Gson builds the correct element
                    // type.
                    Type methodType = method.getGenericParameterTypes()[0];
                    SerializedMethod serializedMethod = method.getAnnotation(SerializedMethod.class);
                    // A missing property gives a null element, which Gson turns into null, so the
                    // method is still invoked, with null.
                    Object param = gson.fromJson(jsonElement.getAsJsonObject().get(serializedMethod.value()), methodType);
                    try {
                        method.invoke(o, param);
                    } catch (IllegalAccessException e) {
                        throw new JsonParseException(e);
                    } catch (InvocationTargetException e) {
                        // The cause is unwrapped so the method's own exception becomes the cause
                        // of the JsonParseException.
                        throw new JsonParseException(e.getCause());
                    }
                }
            }
        }

        @Override
        public void postSerialize(JsonElement jsonElement, Object o, Gson gson) {

            // do nothing
        }
    }
}
