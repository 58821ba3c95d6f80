/*
 * Keeps the Disposable received in onSubscribe so that dispose can cancel the subscription later.
 * onError and onComplete do nothing, so subclasses only supply onNext.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;

/**
 * Observer keeping its subscription, so it can be disposed.
 */
public abstract class AbsObserver<T> implements Observer<T> {
    private Disposable disposable;

    @Override
    public void onSubscribe(Disposable d) {
        disposable = d;
    }

    @Override
    public void onError(Throwable e) {
    }

    @Override
    public void onComplete() {
    }

    public void dispose() {
        // Does nothing before onSubscribe has run or once the subscription is already disposed.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
    }
}
