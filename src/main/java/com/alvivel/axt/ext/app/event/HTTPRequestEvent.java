/*
 * Carries one request made for an ILiteHelper and delivers its outcome to a callback. A subscriber
 * that ran the request calls success with one result or a list, or error with the exception. Each
 * passes the outcome to the callback, posting it through AXT.runOnUiThread when called off the
 * main looper with a ViewRelated callback, and otherwise calling it on the current thread.
 */
package com.alvivel.axt.ext.app.event;

import android.os.Looper;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.manager.ILiteHelper;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.callback.ResultCallback;
import com.alvivel.axt.ext.app.callback.ViewHTTPResultCallback;
import com.alvivel.axt.ext.app.callback.ViewRelated;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.error.StatefulEventError;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.alvivel.axt.service.BaseHelper;

import java.util.List;

import org.slf4j.Logger;

public final class HTTPRequestEvent<RESULT extends Routeable> {
    private static final Logger LOGGER = LoggerFactory.getLogger(HTTPRequestEvent.class);

    public final ILiteHelper helper;
    public final RequestObject<RESULT> requestObject;
    public final ResultCallback resultCallback;

    private StatefulEventError error;
    private RESULT result;
    private List<RESULT> resultList;

    public HTTPRequestEvent(ILiteHelper helper, RequestObject<RESULT> requestObject, ResultCallback resultCallback) {
        this.helper = helper;
        this.requestObject = requestObject;
        // Falls back to the helper itself as the callback when none is passed and the helper
        // implements ResultCallback; if neither applies the field stays null and success and error
        // deliver nothing.
        this.resultCallback = resultCallback == null && helper instanceof ResultCallback ? (ResultCallback) helper : resultCallback;
    }

    /**
     * Passes no callback, so the helper becomes the callback when it implements ResultCallback and
     * otherwise none is set.
     */
    public HTTPRequestEvent(BaseHelper helper, RequestObject<RESULT> requestObject) {
        this(helper, requestObject, null);
    }

    public void success(RESULT result) {
        this.result = result;
        success();
    }

    public void success(List<RESULT> resultList) {
        this.resultList = resultList;
        success();
    }
    private void success() {
        LOGGER.debug("Success for event with: activity: {}, request: {}", helper, requestObject);


        if (resultCallback != null) {
            final ViewHTTPResultCallback successCallback = (ViewHTTPResultCallback) resultCallback;
            // Example: called on a worker thread with a ViewRelated callback, onSuccess is posted
            // to the UI thread; called on the main thread, or with a callback that is not
            // ViewRelated, it runs at once on the caller's thread.
            if (Looper.myLooper() != Looper.getMainLooper() && ViewRelated.class.isAssignableFrom(resultCallback.getClass())) {
                LOGGER.debug(" successCallback.onSuccess 1111 ");
                final HTTPRequestEvent event = this;
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        LOGGER.debug(" successCallback.onSuccess 1111 -- 11 ");
                        successCallback.onSuccess(event);
                    }
                });
            } else {
                LOGGER.debug(" successCallback.onSuccess 2222 ");
                successCallback.onSuccess(this);
            }
        }

    }

    /**
     * Uses the same thread rule as success; the exception goes to onError as is and is not stored,
     * so getError does not reflect it.
     */
    public void error(final Exception throwable) {
        LOGGER.debug("Error for event with: activity: {}, request: {}", helper, requestObject);

        if (resultCallback != null) {
            final ViewHTTPResultCallback errorCallback = (ViewHTTPResultCallback) resultCallback;
            if (Looper.myLooper() != Looper.getMainLooper() && ViewRelated.class.isAssignableFrom(resultCallback.getClass())) {
                final HTTPRequestEvent event = this;
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorCallback.onError(event, throwable);
                    }
                });
            } else {
                errorCallback.onError(this, throwable);
            }
        }
    }


    public StatefulEventError getError() {
        return error;
    }

    public RESULT getResult() {
        return result;
    }

    public List<RESULT> getResultList() {
        return resultList;
    }

    /**
     * Prefers the list: returns it whenever success(List) set it, else the single result, which is
     * null if no success has been reported.
     */
    public Object getObjectResult(){
        List<RESULT> resultList = getResultList();
        return  resultList==null?getResult():resultList;
    }




}
