package com.alvivel.axt.service.retrofitservice.helper;

import io.reactivex.annotations.NonNull;
import io.reactivex.annotations.Nullable;
import io.reactivex.disposables.Disposable;

public abstract class BaseObserver<T> extends AbsObserver<T> {

    @Override
    public void onSubscribe(@NonNull Disposable d) {
        super.onSubscribe(d);
    }

    @Override
    public abstract void onNext(@Nullable T t);

    /**
     * Only a NullPointerException is turned into onNext(null). Any other error is passed on to
     * super.onError.
     */
    @Override
    public void onError(@NonNull Throwable e) {

        if (e instanceof NullPointerException){
            onNext(null);
        } else {
            super.onError(e);
        }
    }

    @Override
    public void onComplete() {
        super.onComplete();
    }

}
