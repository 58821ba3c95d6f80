/*
 * One step for OrderProcessor: subclasses supply the request to dispatch and may override the
 * no-op result hooks.
 */
package com.alvivel.axt.service.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.service.HelperError;

public abstract class RequestProcessor<T> {

    public void onSuccess(T result) {
        // no op;
    }

    public void onError(HelperError he) {
        // no op;
    }

    public abstract RequestObject getRequestObject();
}
