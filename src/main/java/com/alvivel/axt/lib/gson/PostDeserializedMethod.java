/*
 * Marks methods to be run on an object after Gson builds it, and supplies a post-processor that
 * calls each such method with no arguments once deserialization is done; serialization output is
 * left unchanged.
 */
package com.alvivel.axt.lib.gson;

import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

@Target({ElementType.METHOD, ElementType.FIELD})
@Retention(RetentionPolicy.RUNTIME)
public @interface PostDeserializedMethod {

  public class SerializePolymorphismToMethodPostProcessor extends
      AnnotationMethodPostProcessor {

    @Override
    public void postDeserialize(Object result, JsonElement src, Gson gson) {
      List<Method> methods = getMethods(result, PostDeserializedMethod.class);
      // A null list means there is nothing to run.
      if (methods != null) {
        // The try wraps the whole loop, so the first failing invocation skips all remaining
        // methods.
        try {
          for (Method method : methods) {
            // No arguments are passed, so an annotated method that takes parameters fails here.
            method.invoke(result);
          }
        } catch (IllegalAccessException e) {
          e.printStackTrace();
        } catch (InvocationTargetException e) {
          e.printStackTrace();
        }
      }
    }

    @Override
    public void postSerialize(JsonElement result, Object src, Gson gson) {
      //do nothing
    }
  }
}
