/*
 * Base for helpers bound to an Activity that report back through Dispatcher events, with success
 * and error event names given at construction. dispatch posts to the UI thread first, so it may be
 * called from the executor's thread. The executor has one thread, so submitted tasks run one at a
 * time in submission order.
 */
package com.alvivel.axt.service;

import android.app.Activity;

import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.axt.ext.app.AXT;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BaseCustomHelper {

    private final ExecutorService es = Executors.newFixedThreadPool(1);

    protected Activity activity;

    protected String succCallbackEvent;

    protected String errorCallbackEvent;

    public BaseCustomHelper(Activity baseActivity, String succCallback, String errorCallback) {
        this.activity = baseActivity;
        this.succCallbackEvent = succCallback;
        this.errorCallbackEvent = errorCallback;
    }

    public void dispatch(final String event, final Object... arg) {
        AXT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                Dispatcher.dispatch(activity, event, arg);
            }
        });
    }

    public ExecutorService getExecutorService() {
        return es;
    }


}
