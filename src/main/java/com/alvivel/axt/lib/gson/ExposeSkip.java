/*
 * Marks fields whose JSON property should not appear in the output. The post-processor deletes the
 * matching keys from the JSON object Gson has already built. The exclusion strategy instead skips
 * the field during serialization itself.
 */
package com.alvivel.axt.lib.gson;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface ExposeSkip {
    @Deprecated
    class ExposeSkipStrategy implements ExclusionStrategy{
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            // Skips any field that carries the annotation and leaves every class eligible.
            return f.getAnnotation(ExposeSkip.class) != null;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    }

    class ExposeSkipPostProcessor extends AnnotationFieldPostProcessor{

        @Override
        public void postDeserialize(Object o, JsonElement jsonElement, Gson gson) {
        }

        @Override
        public void postSerialize(JsonElement jsonElement, Object o, Gson gson) {
            // Only fields declared directly on the runtime class are found, so annotated
            // superclass fields stay in the output.
            List<Field> fields = getFields(o, ExposeSkip.class);
            if (fields != null) {
                for (Field field : fields) {
                    String fieldValueKey = field.getName();
                    // The removed key is the Java field name, so it matches only when the JSON
                    // property uses that same name. The element must be a JSON object, or
                    // getAsJsonObject throws.
                    jsonElement.getAsJsonObject().remove(fieldValueKey);
                }
            }
        }
    }

}
