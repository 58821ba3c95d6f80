/*
 * Logs each HTTP call passing through OkHttp as two network log events. The first is sent before
 * the request proceeds and carries the URL, the lowercase method and the path. The second is sent
 * after the response arrives and adds the status code, the elapsed time, a timestamp and, for
 * unsuccessful responses, the error body text. Both events come from the same factory method,
 * using the constructor's API version and base URL, so they share the same identifying fields.
 */
package com.alvivel.axt.service.retrofitservice;

import android.support.annotation.NonNull;

import com.alvivel.axt.event.kibana.model.NetworkKibanaLogEvent;
import com.alvivel.axt.service.retrofitservice.helper.HelperUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.base.Stopwatch;

import java.io.IOException;
import java.util.Locale;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;

public class NetworkActivityInterceptor implements Interceptor {
    protected final String apiVersion;
    protected final String baseUrl;

    public NetworkActivityInterceptor(final String baseUrl, final String apiVersion) {
        this.baseUrl = baseUrl;
        this.apiVersion = apiVersion;
    }

    @Override
    public Response intercept(@NonNull final Chain chain) throws IOException {

        Request request = chain.request();
        String url = request.url().toString();

        String path = "";
        if(null != url) {
            if (StringUtils.isNotEmpty(baseUrl) && url.length() > baseUrl.length()) {
                path = url.substring(baseUrl.length());
            } else {
                path = url;
            }
        }
        String method = request.method().toLowerCase(Locale.getDefault());
        generateNetworkKibanaLogEvent(url, method, path).send();

        Stopwatch stopwatch = Stopwatch.createStarted();
        // If proceed throws, the exception propagates and no second event is sent.
        final Response response = chain.proceed(request);
        final long duration = AxtUtil.getStopwatchDuration(stopwatch);

        NetworkKibanaLogEvent networkKibanaLogEvent = generateNetworkKibanaLogEvent(url, method, path);
        networkKibanaLogEvent.setStatusCode(response.code()).setDuration(duration).setCtimestamp();
        if (!response.isSuccessful()) {
            networkKibanaLogEvent.setErrorResponse(HelperUtil.getErrorBodyText(response));
        }
        networkKibanaLogEvent.send();
        return response;
    }

    private NetworkKibanaLogEvent generateNetworkKibanaLogEvent(String url, String method, String path) {
        return NetworkKibanaLogEvent
                .create(apiVersion, baseUrl)
                .setUrl(url)
                .setMethod(method)
                .setPath(path);
    }
}
