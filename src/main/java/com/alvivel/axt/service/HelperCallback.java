package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.AXT;

import io.reactivex.Observer;
import io.reactivex.functions.Function;

/**
 * Maps an answer with the function (none: passed as is) on the calling thread and hands it to the
 * observer, if any, on the main thread.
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
            final R result = function == null ? (R) value : function.apply(value);
            AXT.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    observer.onNext(result);
                }
            });
        } catch (final Exception e) {
            AXT.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    observer.onError(e);
                }
            });
        }
    }
}
