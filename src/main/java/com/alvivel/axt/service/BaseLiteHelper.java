/*
 * Routes results back to a caller through Dispatcher. to names the callback event, setTargetObject
 * names the receiver, and dispatch sends arguments to that pair on the UI thread.
 * dispatchRemoteEvent hands an HTTP request to EventCenter with this helper as the source.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.app.event.Dispatcher;
import com.alvivel.android.lib.manager.ILiteHelper;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.event.EventCenter;
import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.google.common.base.Preconditions;

public class BaseLiteHelper implements ILiteHelper{

    private String callBackEvent;

    private Object targetObj;

    @Override
    public <H extends ILiteHelper> H to(String callBackEvent) {
        Preconditions.checkNotNull(callBackEvent);
        this.callBackEvent = callBackEvent;
        // Unchecked cast: H is whatever type the call site assigns to, which lets subclasses chain
        // calls; a mismatched H fails with ClassCastException at the call site.
        return (H) this;
    }

    @Override
    public String getCallbackEvent() {
        return callBackEvent;
    }

    @Override
    public Object getTargetObject() {
        return targetObj;
    }

    @Override
    public void setTargetObject(Object target) {
        Preconditions.checkNotNull(target);
        targetObj = target;
    }

    @Override
    public void dispatch(final Object... arg) {
        AXT.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // targetObj is read when the runnable runs, not when dispatch is called; if no
                // target is set by then, the arguments are dropped without an error.
                if (targetObj != null) {
                    Dispatcher.dispatch(targetObj, callBackEvent, arg);
                }
            }
        });
    }

    /**
     * Hands the request to the HTTP subscriber; a helper that is a ResultCallback gets the result.
     */
    protected void dispatchRemoteEvent(RequestObject requestObject) {
        EventCenter.dispatch(new HTTPRequestEvent(this, requestObject, null));
    }
}
