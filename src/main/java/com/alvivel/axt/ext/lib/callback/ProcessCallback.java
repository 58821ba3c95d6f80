package com.alvivel.axt.ext.lib.callback;

/**
 * Takes a value and hands back the processed one (for example a request builder with more set).
 */
public interface ProcessCallback<T> {
    T call(T value);
}
