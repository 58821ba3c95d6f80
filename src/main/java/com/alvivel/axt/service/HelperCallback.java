package com.alvivel.axt.service;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * Maps an answer with the function (none: passed as is) and hands it to the observer, if any.
 */
public class HelperCallback<T, R> {

    private final Function<T, R> function;
    private final Observer<R> observer;

    public HelperCallback(Function<T, R> function, Observer<R> observer) {
        this.function = function;
        this.observer = observer;
    }

    @SuppressWarnings("unchecked")
    public void call(T value) {
        if (observer == null) {
            return;
        }
        try {
            observer.onNext(function == null ? (R) value : function.apply(value));
        } catch (Exception e) {
            observer.onError(e);
        }
    }
}
