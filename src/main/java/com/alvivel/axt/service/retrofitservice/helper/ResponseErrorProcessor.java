/*
 * Converts Retrofit failures into HelperError objects and routes them to onFail, which subclasses
 * can override. HTTP errors keep the status code, error body text and headers. Any other throwable
 * is wrapped as the cause of a generic Exception. Whether onFail also calls the global
 * IGlobalNetworkErrorProcessor depends on which constructor was used.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.util.Log;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;

import retrofit2.HttpException;
import retrofit2.Response;

/**
 * Desp: 集成AXT项目网络请求返回错误的第二层处理的模板。
 * <p>
 * 主要处理原则是Retrofit的网络请求返回的错误通用处理。业务本身的错误原则上交给ViewController进行挂界面时候的特征渲染。
 *
 */
public abstract class ResponseErrorProcessor {
    protected final String LOG_TAG = this.getClass().getSimpleName();
    /**
     * Read once from app resources when the class loads, so AxtApplication must already have its
     * context by then.
     */
    protected static boolean isLogEnabled = AxtApplication.getContext().getResources()
            .getBoolean(R.bool.log_enabled);

    protected final IGlobalNetworkErrorProcessor globalNetworkErrorProcessor;

    /** 此开关用来控制是否让ViewController自己控制请求失败的第二层处理。如果设置为true， 那么全局错误处理不会被调用。如果设置为false，则会在 {@link #onFail(HelperError)}方法的时候插入对于全局错误处理机制的 接口调用。*/
    protected final boolean skipGlobalErrorHandle;

    public ResponseErrorProcessor(IGlobalNetworkErrorProcessor globalNetworkErrorProcessor, boolean skipGlobalErrorHandle) {
        this.globalNetworkErrorProcessor = globalNetworkErrorProcessor;
        this.skipGlobalErrorHandle = skipGlobalErrorHandle;
    }

    public ResponseErrorProcessor() {
        // Sets no global processor and turns skipping on, so onFail does nothing unless
        // overridden.
        this(null, true);
    }

    public ResponseErrorProcessor(IGlobalNetworkErrorProcessor networkErrorProcessor) {
        // Turning global handling on needs a non-null processor, since onFail calls it without a
        // check.
        this(networkErrorProcessor, false);
    }

    /**
     * Overridable. 请求失败的时候的处理入口.
     * @param e 网络请求错误
     */
    public void onError(Throwable e) {

        //获取response值
        if (e instanceof HttpException) {
            Response response = ((HttpException) e).response();
            String errorBodyText = HelperUtil.getErrorBodyText(response);

            if (isLogEnabled) {
                Log.e(LOG_TAG, "retrofit====  API return error. Error code: "
                        + response.code() + ", error message: " + errorBodyText);
            }

            // Headers are copied as a multimap, so a repeated header name keeps all its values.
            HttpHelperError error = new HttpHelperError(new HttpRequestException(response.code(), errorBodyText, response.headers().toMultimap()));

            onFail(error);
        } else {
            //Network connection error and serialization exceptions. Or maybe other unknown exceptions.
            HelperError<Exception> error = new HelperError<>(new Exception("Retrofit on failure.", e));
            onFail(error);
        }
    }

    /**
     * 此方法用来检测是否开启了全局错误处理机制。
     * @see IGlobalNetworkErrorProcessor#globalErrorHandler(HelperError)
     * @param helperError 错误
     */
    public void onFail(HelperError helperError) {
        if (!skipGlobalErrorHandle) {
            globalNetworkErrorProcessor.globalErrorHandler(helperError);
        }
    }

}
