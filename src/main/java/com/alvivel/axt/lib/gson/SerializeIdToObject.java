/*
 * After deserialization, fills each annotated field with a new object built from a single id in
 * the JSON. For each such field it creates an instance of the field's type and reads the id from a
 * key named by the annotation or derived from the type name. It stores that id in the instance's
 * public id field and then assigns the instance to the field.
 */
package com.alvivel.axt.lib.gson;

import com.alvivel.android.lib.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.util.List;

/**
 * 自动补全属性注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD})
public @interface SerializeIdToObject {

    /**
     *
     * 默认会拼成该字段对应的类名（小写）+ 【_id】 这个规则去解析
     *
     * 比如该字段的类型是ClassModel，那么会去找classmodel_id这个属性
     *
     */
    String value() default "";

    class SerializeId2ObjPostProcessor extends AnnotationFieldPostProcessor{
        private static String ID = "id";
        private static String ID_SUFFIX = "_id";
        @Override
        public void postDeserialize(Object o, JsonElement jsonElement, Gson gson) {
            List<Field> fields = getFields(o, SerializeIdToObject.class);
            if (fields != null) {
                for (Field field : fields) {
                    try {
                        Class fieldType = field.getType();
                        // The field's type needs a public no-argument constructor and a public
                        // field named id. Any failure is printed, and the loop moves on to the
                        // next field, leaving this one unchanged.
                        Object fieldObject = fieldType.getConstructor().newInstance();
                        Field idField = fieldType.getField(ID);
                        String idKey = getIdKey(fieldType, field);

                        // The id is converted to the id field's declared type. A missing key gives
                        // a null element, which Gson turns into null.
                        idField.set(fieldObject, gson.fromJson(jsonElement.getAsJsonObject().get(idKey), idField.getType()));
                        field.setAccessible(true);
                        field.set(o, fieldObject);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        private String getIdKey(Class fieldType, Field field) {
            String keyInAnnotation = field.getAnnotation(SerializeIdToObject.class).value();
            // An empty annotation value falls back to the derived key, so a field of type Teacher
            // reads teacher_id.
            return Validator.isEmpty(keyInAnnotation) ? (fieldType.getSimpleName().toLowerCase() + ID_SUFFIX) : keyInAnnotation;
        }

        @Override
        public void postSerialize(JsonElement jsonElement, Object o, Gson gson) {
        }
    }
}
