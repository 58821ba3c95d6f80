/*
 * Reads a response body as a JSON:API document with Morpheus and returns the part that matches the
 * declared type: the whole resource list, its first resource, or the document itself. A type
 * outside these shapes is logged and yields null. The factory creates this converter only for
 * resource, resource list and JsonApiObject types.
 */
package com.alvivel.android.converter;

import android.support.annotation.NonNull;
import android.util.Log;

import at.rags.morpheus.JsonApiObject;
import at.rags.morpheus.Morpheus;
import at.rags.morpheus.Resource;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.IOException;
import java.lang.reflect.Type;
import java.util.List;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class JsonApiResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private final Morpheus parser;
    private final Type type;
    private final Gson gson;

    public JsonApiResponseBodyConverter(Type type, Morpheus parser, Gson gson) {
        this.parser = parser;
        this.type = type;
        this.gson = gson;
    }

    /**
     * A read or parse failure is thrown as an IOException. The body is always
     * closed.
     */
    @Override
    public T convert(@NonNull ResponseBody value) throws IOException {
        Object result = null;
        try {
            // Reads the whole body into memory before parsing it.
            String bodyString = value.string();
            JsonApiObject jsonApiObject = parser.parse(bodyString);
            Class<?> rawType = TypeToken.get(type).getRawType();
            // List is checked first, so a list type gets every parsed resource, even when the list
            // is empty or null.
            if (List.class.isAssignableFrom(rawType)){
                result = jsonApiObject.getResources();
            }else if (Resource.class.isAssignableFrom(rawType)){
                List<Resource> resources = jsonApiObject.getResources();
                if (resources != null && resources.size() > 0){
                    result = jsonApiObject.getResources().get(0);
                }
            } else if (JsonApiObject.class.isAssignableFrom(rawType)){
                result = jsonApiObject;
            } else {
                Log.e(getClass().getSimpleName(), "ResponseBody is NOT in jsonapi format");
            }
        } catch (Exception e) {
            throw e instanceof IOException ? (IOException) e : new IOException(e);
        } finally {
            value.close();
        }
        // The result is cast without a check, so a mismatch only shows up where the caller uses
        // the value.
        return (T)result;
    }
}
