package com.alvivel.axt.service;

import com.alvivel.axt.event.common.AbstractEvent;
import com.google.common.collect.Lists;

import java.io.File;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A plain HTTP request to an API (method and url) with its headers, queries, body parameters and
 * files. The answer reaches the callback as a response event: statusCode 1 with data on success,
 * 2 (or 3 when handled globally) with description and statusCodeSub on error.
 */
public abstract class HTTPRequest {

    public enum METHOD {
        GET, POST, PUT, DELETE
    }

    public interface RequestCallback<T> {
        void onSuccess(AbstractEvent<T> event);

        void onError(AbstractEvent<T> event);
    }

    /** Posted while a body is sent or received: bytes done of max, and the percentage as text. */
    public static class ProgressEvent {
        public long max;
        public long progress;
        public String text;
    }

    protected final Service.API api;
    protected Map<String, List<String>> headers = new HashMap<>();
    protected Map<String, List<String>> queries = new HashMap<>();
    protected Map<String, List<String>> bodyParams = new HashMap<>();
    protected Map<String, File> bodyFiles = new HashMap<>();
    /** Where a non-JSON answer (a download) is written. */
    protected File responseFile;
    protected int timeout = 30 * 1000;
    protected ProgressEvent uploadProgressEvent;
    protected ProgressEvent downloadProgressEvent;
    protected boolean mute;

    public HTTPRequest(Service.API api) {
        this.api = api;
    }

    public static HTTPRequest make(Service.API api) {
        return new IonHTTPRequest(api);
    }

    public HTTPRequest addBodyParam(String name, Object value) {
        bodyParams.put(name, Lists.newArrayList(String.valueOf(value)));
        return this;
    }

    public HTTPRequest setResponseFile(File responseFile) {
        this.responseFile = responseFile;
        return this;
    }

    /** A mute request shows nothing to the user when it fails. */
    public HTTPRequest isMute(boolean mute) {
        this.mute = mute;
        return this;
    }

    public abstract <T> void request(RequestCallback<T> callback);

    /** The API's url is complete; no path placeholders to fill. */
    protected String fillRestfulUrl(String url) {
        return url;
    }

    @Override
    public String toString() {
        return "HTTPRequest[" + (api == null ? "no api" : api.method + " " + api.getUrl()) + ", queries=" + queries + ", body=" + bodyParams.keySet() + "]";
    }
}
