/*
 * Carries one remote request made for an Activity and sends its outcome to up to three callback
 * interfaces, to lite events on the activity and to EventCenter. A worker calls success with a
 * result or list, or error with a StatefulEventError; both then run complete, so each outcome ends
 * with a completion callback and a complete lite event. Each callback kind is called only if the
 * callback implements its interface, and it is posted to the UI thread only when called off the
 * main looper with a ViewRelated callback.
 */
package com.alvivel.axt.ext.app.event;

import android.app.Activity;
import android.os.Looper;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.activity.ActivityErrorHandler;
import com.alvivel.axt.ext.app.activity.error.ActivityError;
import com.alvivel.axt.ext.app.callback.CompleteResultCallback;
import com.alvivel.axt.ext.app.callback.FullResultCallback;
import com.alvivel.axt.ext.app.callback.ResultCallback;
import com.alvivel.axt.ext.app.callback.SuccessResultCallback;
import com.alvivel.axt.ext.app.callback.ViewRelated;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.error.StatefulEventError;
import com.alvivel.axt.ext.app.event.lite.LiteEventDispatcher;
import com.alvivel.axt.ext.lib.route.Routeable;

import java.util.List;

import org.slf4j.Logger;

public final class RemoteRequestEvent<RESULT extends Routeable> {
    private static final Logger LOGGER = LoggerFactory.getLogger(RemoteRequestEvent.class);

    public final Activity activity;
    public final RequestObject<RESULT> requestObject;
    public final ResultCallback resultCallback;

    private StatefulEventError error;
    private RESULT result;
    private List<RESULT> resultList;

    public RemoteRequestEvent(Activity activity, RequestObject<RESULT> requestObject, ResultCallback resultCallback) {
        this.activity = activity;
        this.requestObject = requestObject;
        // Same fallback as elsewhere: with no callback given, the activity is used when it
        // implements ResultCallback, otherwise the field stays null.
        this.resultCallback = resultCallback == null && activity instanceof ResultCallback ? (ResultCallback) activity : resultCallback;
    }

    public RemoteRequestEvent(Activity activity, RequestObject<RESULT> requestObject) {
        this(activity, requestObject, null);
    }

    public void success(RESULT result) {
        this.result = result;
        success();
    }

    public void success(List<RESULT> resultList) {
        this.resultList = resultList;
        success();
    }
    /**
     * Order: success callback, then the request's success lite event, then complete(true), which
     * adds the completion callback and the complete lite event.
     */
    private void success() {
        LOGGER.debug("Success for event with: activity: {}, request: {}", activity, requestObject);


        if (resultCallback != null && SuccessResultCallback.class.isAssignableFrom(resultCallback.getClass())) {
            final SuccessResultCallback successCallback = (SuccessResultCallback) resultCallback;
            // Runs inline on the main thread or for a callback that is not ViewRelated; only a
            // ViewRelated callback reached from a worker thread is posted.
            if (Looper.myLooper() == Looper.getMainLooper() || !ViewRelated.class.isAssignableFrom(resultCallback.getClass())) {
                successCallback.onSuccess(this);
            } else {
                final RemoteRequestEvent event = this;
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        successCallback.onSuccess(event);
                    }
                });
            }
        }

        dispatchLiteEvent(requestObject.getSuccessEvent());
        complete(true);
    }

    public void error(StatefulEventError error) {
        LOGGER.debug("Error for event with: activity: {}, request: {}", activity, requestObject);

        // Stored before any callback runs so that onError, getError and buildActivityError below
        // can read it.
        this.error = error;
        if (resultCallback != null && FullResultCallback.class.isAssignableFrom(resultCallback.getClass())) {
            final FullResultCallback errorCallback = (FullResultCallback) resultCallback;
            if (Looper.myLooper() == Looper.getMainLooper() || !ViewRelated.class.isAssignableFrom(resultCallback.getClass())) {
                errorCallback.onError(this);
            } else {
                final RemoteRequestEvent event = this;
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        errorCallback.onError(event);
                    }
                });
            }
        }

        dispatchLiteEvent(requestObject.getErrorEvent());
        complete(false);
        // Dispatched last, after completion, whether or not the callback handled the error.
        EventCenter.dispatch(buildActivityError());
    }

    private void complete(final boolean isSuccess) {
        LOGGER.debug("Complete for event with: activity: {}, request: {}", activity, requestObject);

        if (resultCallback != null && CompleteResultCallback.class.isAssignableFrom(resultCallback.getClass())) {
            final CompleteResultCallback completeCallback = (CompleteResultCallback) resultCallback;
            if (Looper.myLooper() == Looper.getMainLooper() || !ViewRelated.class.isAssignableFrom(resultCallback.getClass())) {
                completeCallback.onComplete(this, isSuccess);
            } else {
                final RemoteRequestEvent event = this;
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        completeCallback.onComplete(event, isSuccess);
                    }
                });
            }
        }

        dispatchLiteEvent(requestObject.getCompleteEvent());
    }

    /**
     * Unlike the callbacks, a lite event is posted to the UI thread whenever this is called off
     * the main looper, with no ViewRelated check; activities that are not LiteEventDispatchers get
     * nothing.
     */
    private void dispatchLiteEvent(final String liteEvent) {
        if (activity instanceof LiteEventDispatcher) {
            final LiteEventDispatcher liteEventDispatcher = (LiteEventDispatcher) activity;
            if (Looper.myLooper() != Looper.getMainLooper()) {
                AXT.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        liteEventDispatcher.dispatch(liteEvent);
                    }
                });
            } else {
                liteEventDispatcher.dispatch(liteEvent);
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
     * Reads error.throwable, so error() must have stored a StatefulEventError first; the throwable
     * is null when that error was built from a message only. The activity is passed as error
     * handler only if it implements ActivityErrorHandler.
     */
    public ActivityError buildActivityError() {
        ActivityErrorHandler errorHandler = activity instanceof ActivityErrorHandler ? (ActivityErrorHandler) activity : null;

        ActivityError activityError = new ActivityError.Builder()
                .throwable(error.throwable)
                .errorHandler(errorHandler)
                .initiator(activity)
                .build();
        return activityError;
    }
}
