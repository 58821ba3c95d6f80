/*
 * Lets a field or method receive an object whose concrete class is chosen by a type tag in the
 * same JSON object. getPolyResult reads the tag under typeKey, picks the first item whose typeName
 * equals it, and deserializes the element under valueKey as that item's typeClass. Two gsonfire
 * post-processors use it after deserialization: one assigns the result to annotated fields, the
 * other passes it to annotated public methods. A null result means nothing is assigned or invoked,
 * so the target keeps its previous value.
 */
package com.alvivel.axt.lib.gson;

import com.alvivel.android.lib.util.Validator;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.List;

/**
 * 用于反序列化对象时, 标记需要使用哪个类来反序列化json
 *
 * class ArmAction{
 *     @SerializePolymorphism(typeKey = "label", valueKey = "value", items = {
 *              @SerializePolymorphismItem(typeName = "text", typeClass = TextArmAction.class),
 *              @SerializePolymorphismItem(typeName = "drug", typeClass = DrugArmAction.class)
 *     })
 *     private BaseArmActionItem item;
 * }
 *
 * class BaseArmActionItem{
 *
 * }
 *
 * class TextArmAction{
 *
 * }
 *
 * class DrugArmAction{
 *
 * }
 *
 * 当反序列化ArmAction对象时, 会读取json中的label字段
 * 如果是text, 就把value字段反序列化成TextArmAction类型
 * 如果是drug, 就把value字段反序列化成DrugArmAction类型
 * 然后将结果赋给ArmAction的item字段
 */
@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.METHOD, ElementType.FIELD})
public @interface SerializePolymorphism {
    // Name of the JSON property that holds the type tag. Its value is read as a string.
    String typeKey();

    // Name of the JSON property that is deserialized as the chosen class.
    String valueKey();

    // Checked in order, and the first item whose typeName matches wins.
    SerializePolymorphismItem[] items();

    @Retention(RetentionPolicy.RUNTIME)
    @Target({ElementType.FIELD})
    @interface SerializePolymorphismItem{
        String typeName();

        /**
         * 用typeClass来反序列化typeValue
         */
        Class typeClass();
    }

    class SerializePolymorphismToMethodPostProcessor extends AnnotationMethodPostProcessor{

        /**
         * Shared by both processors. Example: with typeKey kind and valueKey data, JSON
         * {"kind":"b","data":{...}} parses data as the class of the item named b, while a kind of
         * c that matches no item returns null.
         */
        public static Object getPolyResult(SerializePolymorphism poly, JsonElement jsonElement, Gson gson){
            // The element must be a JSON object, otherwise getAsJsonObject throws.
            JsonObject jsonObject = jsonElement.getAsJsonObject();
            JsonElement jsonElement2 = jsonObject.get(poly.typeKey());
            if (jsonElement2 == null){
                return null;
            }
            // getAsString throws when the tag is an object or an array. When Validator.isEmpty
            // reports the tag empty, nothing is produced.
            String fieldType = jsonElement2.getAsString();
            if (Validator.isEmpty(fieldType)) {
                return null;
            }
            for (SerializePolymorphismItem polyItem : poly.items()) {
                if (fieldType.equals(polyItem.typeName())) {
                    // A matching tag without a value property yields null rather than an empty
                    // object.
                    JsonElement valueJsonElement = jsonObject.get(poly.valueKey());
                    if (valueJsonElement == null) {
                        return null;
                    }
                    return gson.fromJson(valueJsonElement, polyItem.typeClass());
                }
            }
            return null;
        }

        @Override
        public void postDeserialize(Object o, JsonElement jsonElement, Gson gson) {
            // Only public methods, including inherited ones, are considered.
            List<Method> methods = getMethods(o, SerializePolymorphism.class);
            if (methods != null) {
                for (Method method : methods) {
                    setMethod(method, o, jsonElement, gson);
                }
            }
        }

        private void setMethod(Method method, Object o, JsonElement jsonElement, Gson gson) {
            Object result = getPolyResult(method.getAnnotation(SerializePolymorphism.class), jsonElement, gson);
            if (result == null){
                return;
            }
            try {
                // The method must take exactly one parameter that accepts the typeClass result.
                method.invoke(o, result);
            } catch (IllegalAccessException e) {
                // Access and invocation failures surface as JsonParseException, and the method's
                // own exception is unwrapped as the cause, so both propagate out of the
                // post-processor.
                throw new JsonParseException(e);
            } catch (InvocationTargetException e) {
                throw new JsonParseException(e.getCause());
            }
        }

        @Override
        public void postSerialize(JsonElement jsonElement, Object o, Gson gson) {
        }
    }

    class SerializePolymorphismPostProcessor extends AnnotationFieldPostProcessor{

        @Override
        public void postDeserialize(Object o, JsonElement jsonElement, Gson gson) {
            // Only fields declared on the runtime class itself are scanned, private ones included.
            List<Field> fields = getFields(o, SerializePolymorphism.class);
            if (fields != null) {
                for (Field field : fields) {
                    setField(field, o, jsonElement, gson);
                }
            }
        }

        private void setField(Field field, Object o, JsonElement jsonElement, Gson gson) {
            Object result = SerializePolymorphismToMethodPostProcessor.getPolyResult(field.getAnnotation(SerializePolymorphism.class), jsonElement, gson);
            if (result == null){
                return;
            }
            try {
                // setAccessible lets private fields be set. An access failure here is only
                // printed, unlike the method processor, which throws.
                field.setAccessible(true);
                field.set(o, result);
            } catch (IllegalAccessException e) {
                e.printStackTrace();
            }
        }

        @Override
        public void postSerialize(JsonElement jsonElement, Object o, Gson gson) {
        }
    }
}
