package com.alvivel.axt.ext.lib.storage;

/**
 * Turns the text of a JSON value into a field value.
 */
public interface TypeTransformer<T> {
    T transform(String text);
}
