package com.alvivel.axt.service.retrofitservice.retrofit;

import com.alvivel.axt.ext.app.data.JsonResponseDeserializer;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;

import java.io.IOException;
import java.lang.reflect.Type;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class AxtResponseBodyConverter<T> implements Converter<ResponseBody, T> {
    private Type type;

    AxtResponseBodyConverter(Type type) {
        this.type = type;
    }

    /**
     * IOException from reading the body still propagates. The cast is unchecked, so a wrong type
     * only fails later at the caller.
     */
    @Override
    public T convert(ResponseBody value) throws IOException {
        T t = null;
        try {
            String body = value.string();
            // each body gets a deserializer of its own: it keeps the body's parsed tree while it reads
            t = (T) new JsonResponseDeserializer().deserialize(body, this.type);
        } catch (RemoteStorageException e) {
            // a failed deserialization yields null
        }

        return t;
    }
}
