/*
 * Adapts both an RxJava Observer and a SingleObserver to one abstract onSuccess. Errors from
 * either are handed to the ResponseErrorProcessor path and from there to onFail. The constructors
 * choose global error handling in the same way as the parent class.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import io.reactivex.Observer;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

/**
 * Desp: 集成AXT项目网络请求返回的模板。对 {@link Observer} 进行错误管理。
 * <p>
 * 对于请求失败的处理，我们引入 {@link ResponseErrorProcessor} 来统一管理。
 *
 */

public abstract class ResponseObserver<T> extends ResponseErrorProcessor implements Observer<T>, SingleObserver<T> {

    public ResponseObserver() {
        super();
    }

    public ResponseObserver(IGlobalNetworkErrorProcessor networkErrorProcessor) {
        super(networkErrorProcessor);
    }

    public ResponseObserver(IGlobalNetworkErrorProcessor networkErrorProcessor, boolean skipGlobalErrorHandle) {
        super(networkErrorProcessor, skipGlobalErrorHandle);
    }

    /**
     * 对于RxJava的Observer.onNext方法而言，onNext仅做成功值的转发。
     */
    @Override
    public void onNext(T value) {
        onSuccess(value);
    }

    /**
     * The Disposable is not kept, so this observer cannot cancel its own subscription.
     */
    @Override
    public void onSubscribe(Disposable d) {
    }

    /**
     * RxJava的Observer方法。当Observable发出error的时候调用的对应处理方法。这里我们需要处理Retrofit抛出的错误。
     *
     * @see ResponseErrorProcessor#onError(Throwable)
     */
    @Override
    public void onError(Throwable e) {
        super.onError(e);
    }

    @Override
    public void onComplete() {
    }

    /**
     * Implements SingleObserver.onSuccess directly and also receives each Observer onNext value,
     * so a stream calls it once per item.
     */
    @Override
    public abstract void onSuccess(T oneData);

    @Override
    public void onFail(HelperError helperError) {
        super.onFail(helperError);
    }
}
