package com.alvivel.axt.ext.app.data;

import com.alvivel.axt.ext.lib.exception.RemoteStorageException;

import java.lang.reflect.Type;

/**
 * Turns a response body of one content type into the result type.
 */
public interface HttpResponseDeserializer<T> {
    <E> E deserialize(T content, Type resultType) throws RemoteStorageException;
}
