package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.lib.exception.HttpRequestException;

/**
 * An error answer of the server (non-2xx status) for an Rx request.
 */
public class HttpHelperError extends HelperError<HttpRequestException> {

    public HttpHelperError(HttpRequestException exception) {
        super(exception);
    }
}
