/*
 * A base activity that provides a reusable progress HUD and helpers for running RxJava Single and
 * Completable requests. A request runs on the IO scheduler and reports on the main thread, and it
 * can show the HUD while it is in flight. Errors are turned into IHelperError by
 * HttpExceptionHandler and sent to the caller's HttpCallback, or to the global handler. Each
 * subscription goes into disposableContainer, which onDestroy disposes so that no result arrives
 * after the activity is gone. onCreate must run before doHttpRequest, because it creates the
 * container and the handler.
 */
package com.alvivel.axt.activity.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.view.View;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.android.lib.view.ProgressHUD;
import com.alvivel.axt.service.retrofitservice.helper.HttpExceptionHandler;

import io.reactivex.Completable;
import io.reactivex.Single;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.CompositeDisposable;
import io.reactivex.disposables.Disposable;
import io.reactivex.observers.DisposableCompletableObserver;
import io.reactivex.observers.DisposableSingleObserver;
import io.reactivex.schedulers.Schedulers;

public class BaseAppCompatActivity extends AppCompatActivity {
    /**
     * A single HUD is built on the first show and reused; hiding it before then does nothing.
     */
    private ProgressHUD progressDialog;

    protected HttpExceptionHandler httpExceptionHandler;

    protected CompositeDisposable disposableContainer;

    public void showProgressDialog() {
        if (progressDialog == null) {
            progressDialog = ProgressHUD.getProgress(this, "", false, false, 1, null);
        }
        progressDialog.show();
    }

    public void hideProgressDialog() {
        if (progressDialog != null) {
            progressDialog.dismiss();
        }
    }


    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        disposableContainer = new CompositeDisposable();
        httpExceptionHandler = new HttpExceptionHandler(this);
    }

    @Override
    protected void onDestroy() {
        // The container is disposed before the HUD is hidden and before the superclass tears down,
        // so pending requests cannot reopen the HUD.
        if (disposableContainer != null) {
            disposableContainer.dispose();
        }
        hideProgressDialog();
        super.onDestroy();
    }

    /**
     * A Single request with only a callback shows the HUD by default, with showError set to true.
     */
    protected <T> void doHttpRequest(Single<T> retrofitResult, HttpCallback<T> callback) {
        doHttpRequest(retrofitResult, true, callback);
    }

    /**
     * Without a callback, a failed Completable reaches handleGlobalError only when showError is
     * true, and a success has no one to notify.
     */
    protected void doHttpRequest(Completable retrofitResult, boolean showError) {
        doHttpRequest(retrofitResult, showError, null);
    }

    protected void handleGlobalError(IHelperError e) {
        httpExceptionHandler.handleHttpError(e);
    }

    /**
     * A null request returns at once, and no callback runs. showError controls both the HUD and
     * the fallback to global error handling.
     */
    public void doHttpRequest(Completable retrofitResult, boolean showError, HttpCallback callback) {
        if (retrofitResult == null) {
            return;
        }
        Disposable disposable = retrofitResult.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableCompletableObserver() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        // The HUD is shown only when showError is true. A silent request therefore
                        // shows no spinner and does not hit global handling when it has no
                        // callback.
                        if (showError) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onComplete() {
                        hideProgressDialog();
                        if (callback != null) {
                            callback.onComplete();
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        hideProgressDialog();
                        // The raw throwable is converted once, so the callback and the global
                        // handler both get the same IHelperError.
                        IHelperError error = httpExceptionHandler.convert2HelpError(e);
                        if (callback != null) {
                            callback.onError(error);
                        } else {
                            if (showError) {
                                handleGlobalError(error);
                            }
                        }
                    }
                });
        // Adding the subscription to the container ties its lifetime to the activity.
        disposableContainer.add(disposable);
    }

    protected <T> void doHttpRequest(Single<T> retrofitResult, boolean showError, HttpCallback<T> callback) {
        if (retrofitResult == null) {
            return;
        }
        Disposable disposable = retrofitResult.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribeWith(new DisposableSingleObserver<T>() {

                    @Override
                    protected void onStart() {
                        super.onStart();
                        if (showError) {
                            showProgressDialog();
                        }
                    }

                    @Override
                    public void onSuccess(T t) {
                        hideProgressDialog();
                        callback.onSuccess(t);
                    }

                    @Override
                    public void onError(Throwable throwable) {
                        hideProgressDialog();
                        IHelperError error = httpExceptionHandler.convert2HelpError(throwable);
                        // A callback replaces global handling entirely, whatever showError is.
                        // HttpCallbackAdapter's onError forwards to handleGlobalError, so code
                        // that subclasses the adapter still gets global handling.
                        if (callback != null) {
                            callback.onError(error);
                        } else {
                            if (showError) {
                                handleGlobalError(error);
                            }
                        }
                    }
                });
        disposableContainer.add(disposable);
    }

    /**
     * A null view is ignored. Otherwise any listener already on the view is replaced by one that
     * runs onBackPressed.
     */
    protected void handleBackClick(View clickView) {
        if (clickView == null) {
            return;
        }
        clickView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onBackPressed();
            }
        });
    }

    /**
     * An inner class, so its default onError can reach the enclosing activity's handleGlobalError.
     * The success and complete methods are empty so subclasses override only what they need.
     */
    public class HttpCallbackAdapter<T> implements HttpCallback<T> {
        @Override
        public void onSuccess(T result) {
        }

        @Override
        public void onError(IHelperError error) {
            handleGlobalError(error);
        }

        @Override
        public void onComplete() {
        }
    }

    /**
     * In this class, Single requests call onSuccess, Completable requests call onComplete, and
     * both kinds call onError.
     */
    public interface HttpCallback<T> {
        void onSuccess(T result);

        void onError(IHelperError error);

        void onComplete();
    }
}
