/*
 * Turns a parameter into the string Retrofit puts in the request. Map values become their JSON
 * form, e.g. a map of "a" to 1 becomes {"a":1}, and any other value uses toString.
 */
package com.alvivel.android.converter;

import android.support.annotation.NonNull;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.Map;

import retrofit2.Converter;

public class JsonApiStringConverter<T> implements Converter<T, String> {

    private final Gson gson;
    private final Type type;

    public JsonApiStringConverter(Type type, Gson gson) {
        this.gson = gson;
        this.type = type;
    }

    @Override
    public String convert(@NonNull T value) {
        Class<?> rawType = TypeToken.get(type).getRawType();
        if (Map.class.isAssignableFrom(rawType)){
            return gson.toJson(value);
        }
        return value.toString();
    }
}
