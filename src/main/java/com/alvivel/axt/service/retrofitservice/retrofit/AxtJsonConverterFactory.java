package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.ext.app.AXT;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Reads answers of the app's API through its JSON deserializer (root keys, embedded models) and
 * writes request bodies as JSON with the app's Gson.
 */
public class AxtJsonConverterFactory extends Converter.Factory {

    public static AxtJsonConverterFactory create() {
        return new AxtJsonConverterFactory();
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        return new AxtResponseBodyConverter<>(type);
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                          Annotation[] methodAnnotations, Retrofit retrofit) {
        return GsonConverterFactory.create(AXT.getGson()).requestBodyConverter(type, parameterAnnotations, methodAnnotations, retrofit);
    }
}
