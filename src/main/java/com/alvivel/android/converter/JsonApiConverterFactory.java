/*
 * Retrofit converter factory that converts between JSON:API documents and resources using
 * Morpheus. create registers the model classes with Morpheus's deserializer, and the morpheus and
 * gson methods replace the default instances passed to each converter the factory creates. Request
 * and response converters are produced only for resource types, lists of resources and
 * JsonApiObject. For any other type the factory returns null, so Retrofit moves on to the next
 * factory. Map-typed parameters that Retrofit turns into strings are serialized as JSON by
 * JsonApiStringConverter.
 */
package com.alvivel.android.converter;

import android.support.annotation.NonNull;

import at.rags.morpheus.Deserializer;
import at.rags.morpheus.JsonApiObject;
import at.rags.morpheus.Morpheus;
import at.rags.morpheus.Resource;

import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Arrays;
import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * JSONAPI的JSON格式转化器<br>
 * 注意：<br>
 * 只支持model实现 {@code Resource},列表 {@code List} 或 {@code JsonApiObject} 类型的数据解析，其他类型返回空<br>
 */
public class JsonApiConverterFactory extends Converter.Factory {

    /**
     * Default instances used unless replaced. Each converter receives the values current when
     * Retrofit asks for it, so replace them before the factory is added to Retrofit.
     */
    private Morpheus morpheus = new Morpheus();

    private Gson gson = new Gson();

    public static JsonApiConverterFactory create(Class<? extends Resource>... classes) {
        return create(Arrays.asList(classes));
    }

    public static JsonApiConverterFactory create(List<Class<? extends Resource>> modelClass) {
        // Registration goes through a static method, so the classes apply to all Morpheus
        // deserialization and not only to this factory.
        Deserializer.registerResourceClass(modelClass);
        return new JsonApiConverterFactory();
    }

    public JsonApiConverterFactory morpheus(Morpheus morpheus) {
        this.morpheus = morpheus;
        return this;
    }

    public JsonApiConverterFactory gson(Gson gson) {
        this.gson = gson;
        return this;
    }

    private JsonApiConverterFactory() {
    }

    /**
     * Handles only Map types and sends them as a JSON string. Returning null leaves every other
     * type to Retrofit's default toString handling.
     */
    @Override
    public Converter<?, String> stringConverter(@NonNull Type type, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
        if (Map.class.isAssignableFrom(getRawType(type))) {
            return new JsonApiStringConverter<>(type, gson);
        }
        return null;
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(@NonNull Type type, @NonNull Annotation[] annotations,
            @NonNull Retrofit retrofit) {
        if (isJsonApiType(type)) {
            return new JsonApiResponseBodyConverter<>(type, morpheus, gson);
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(@NonNull Type type, @NonNull Annotation[] parameterAnnotations,
            @NonNull Annotation[] methodAnnotations, @NonNull Retrofit retrofit) {
        if (isJsonApiType(type)) {
            return new JsonApiRequestBodyConverter<>(type, morpheus, gson);
        }
        return null;
    }

    /**
     * Returns the first type argument, e.g. AcctUser for List<AcctUser>. A raw type gives null,
     * and a wildcard or type-variable argument fails the cast and also gives null.
     */
    protected Class<?> getListActualTypeClass(Type type){
        Class<?> listActualTypeClass = null;
        try {
            if (type instanceof ParameterizedType) {
                listActualTypeClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        } catch (Exception e) {
        }
        return listActualTypeClass;
    }

    /**
     * Accepts a Resource subtype, a List whose element class is a Resource, or a JsonApiObject.
     */
    protected boolean isJsonApiType(Type type) {
        Class<?> rawType = getRawType(type);
        Class<?> listActualTypeClass = getListActualTypeClass(type);
        return Resource.class.isAssignableFrom(rawType) ||
                (List.class.isAssignableFrom(rawType) &&
                        listActualTypeClass != null &&
                        Resource.class.isAssignableFrom(listActualTypeClass)) ||
                JsonApiObject.class.isAssignableFrom(rawType);
    }
}
