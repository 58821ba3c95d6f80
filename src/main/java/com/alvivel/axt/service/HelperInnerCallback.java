package com.alvivel.axt.service;

/**
 * Receives the result (or the HelperError) of a helper's request.
 */
public interface HelperInnerCallback<T> {
    void call(T result);
}
