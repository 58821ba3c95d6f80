package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.event.HTTPRequestEvent;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;
import com.alvivel.axt.ext.lib.exception.RemoteStorageException;

/**
 * A failed Ion request: the error and the event whose request failed, so the request's model (a
 * draft, a comment) can be kept for later. The remote storage wraps the server's error answer
 * (an HttpRequestException) in a RemoteStorageException; that answer is the error.
 */
public class HelperError extends com.alvivel.axt.service.retrofitservice.helper.HelperError<Exception> {

    private final HTTPRequestEvent event;
    private Object attachedObject;

    public HelperError(HTTPRequestEvent event, Exception e) {
        super(e instanceof RemoteStorageException && e.getCause() instanceof HttpRequestException
                ? (HttpRequestException) e.getCause() : e);
        this.event = event;
    }

    @Override
    public Object getLocalModel() {
        return event == null || event.requestObject == null ? null : event.requestObject.getModel();
    }

    /** Logout and forced upgrade are handled by the activity, whatever callback the caller gave. */
    public boolean isGlobleHandle() {
        return isLogout() || isForceUpgrade();
    }

    public Object getAttachedObject() {
        return attachedObject;
    }

    public void setAttachedObject(Object attachedObject) {
        this.attachedObject = attachedObject;
    }
}
