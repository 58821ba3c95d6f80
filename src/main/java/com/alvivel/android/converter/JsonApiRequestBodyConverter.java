/*
 * Serializes a request body parameter into a JSON:API document sent with the
 * application/vnd.api+json media type. A single resource is wrapped in a one-element resource
 * list, a list of resources is copied into a new list, and a JsonApiObject is serialized as given.
 * Morpheus's createJson produces the text in all three cases. The factory creates this converter
 * only for those three shapes; any other type is logged and produces a null body.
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
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import retrofit2.Converter;

public class JsonApiRequestBodyConverter<T> implements Converter<T, RequestBody> {
    private static final MediaType MEDIA_TYPE = MediaType.parse("application/vnd.api+json; charset=UTF-8");

    private final Morpheus parser;
    private final Gson gson;
    private final Type type;

    public JsonApiRequestBodyConverter(Type type, Morpheus parser, Gson gson) {
        this.parser = parser;
        this.gson = gson;
        this.type = type;
    }

    @Override
    public RequestBody convert(@NonNull T value) throws IOException {
        // The element class is read the same way as in the factory; a type without type arguments
        // fails the cast and leaves it null.
        Class<?> rawType = TypeToken.get(type).getRawType();
        Class<?> listActualTypeClass = null;
        try {
            listActualTypeClass = (Class<?>) ((ParameterizedType) type).getActualTypeArguments()[0];
        } catch (Exception e) {
        }
        RequestBody requestBody = null;
        // The shapes are checked in this order: a single resource, then a list of resources, then
        // a whole document.
        if (Resource.class.isAssignableFrom(rawType)){
            JsonApiObject jsonApiObject = new JsonApiObject();
            List<Resource> resources = new ArrayList<>();
            resources.add((Resource)value);
            jsonApiObject.setResources(resources);
            requestBody = RequestBody.create(MEDIA_TYPE, parser.createJson(jsonApiObject, true));
        } else if (List.class.isAssignableFrom(rawType)  && listActualTypeClass != null && Resource.class.isAssignableFrom(listActualTypeClass)){
            JsonApiObject jsonApiObject = new JsonApiObject();
            List<Resource> resources = new ArrayList<>();
            // Elements are copied into a new list typed as Resource before being attached to the
            // document.
            resources.addAll((List<Resource>)value);
            jsonApiObject.setResources(resources);
            requestBody = RequestBody.create(MEDIA_TYPE, parser.createJson(jsonApiObject, true));
        } else if (JsonApiObject.class.isAssignableFrom(rawType)){
            requestBody = RequestBody.create(MEDIA_TYPE, parser.createJson((JsonApiObject)value, true));
        } else {
            Log.e(getClass().getSimpleName(), rawType.getSimpleName() + " is NOT in jsonapi format");
        }
        return requestBody;
    }
}
