package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.manager.IHelperError;
import com.alvivel.axt.ext.lib.exception.HttpRequestException;

/**
 * A failed request. An HttpRequestException carries the server's status code and body; any other
 * exception is a transport failure with no HTTP code, unless one is set.
 */
public class HelperError<T extends Exception> implements IHelperError {

    private final T exception;
    private int httpcode;

    public HelperError(T exception) {
        this.exception = exception;
    }

    public T getException() {
        return exception;
    }

    @Override
    public Exception getHttpException() {
        return exception != null ? exception : new Exception();
    }

    public void setHttpcode(int httpcode) {
        this.httpcode = httpcode;
    }

    @Override
    public int getHTTPCode() {
        return exception instanceof HttpRequestException ? ((HttpRequestException) exception).errorCode : httpcode;
    }

    @Override
    public String getContent() {
        return exception instanceof HttpRequestException ? ((HttpRequestException) exception).errorContent : null;
    }

    @Override
    public String getMessage() {
        return exception instanceof HttpRequestException || exception == null ? getContent() : exception.getMessage();
    }

    @Override
    public Object getLocalModel() {
        return null;
    }

    @Override
    public boolean isNetworkError() {
        return !(exception instanceof HttpRequestException) && httpcode == 0;
    }

    /** No connection reached the server: a transport failure caused by an IOException. */
    public boolean isNetworkConnectionError() {
        return isNetworkError() && exception != null
                && (exception instanceof java.io.IOException || exception.getCause() instanceof java.io.IOException);
    }

    @Override
    public boolean isServerError() {
        return getHTTPCode() >= 500;
    }

    /** 401: the login token expired, the user must log in again. */
    @Override
    public boolean isLogout() {
        return getHTTPCode() == 401;
    }

    public boolean isTokenExpired() {
        return getHTTPCode() == 401;
    }

    /** 410: the client is too old, the server asks for an upgrade. */
    @Override
    public boolean isForceUpgrade() {
        return getHTTPCode() == 410;
    }

    public boolean isNotAzjUser() {
        return getHTTPCode() == 403;
    }

    public boolean isHTTPNotFound() {
        return getHTTPCode() == 404;
    }

    public boolean isHttpCode403() {
        return getHTTPCode() == 403;
    }

    public boolean isHttpCode409() {
        return getHTTPCode() == 409;
    }

    public boolean isHttpCode412() {
        return getHTTPCode() == 412;
    }

    public boolean isHttpCode413() {
        return getHTTPCode() == 413;
    }

    public boolean isHttpCode414() {
        return getHTTPCode() == 414;
    }
}
