/*
 * Builds Ion HTTP request builders with shared defaults. It appends an optional format extension
 * to the URL and installs AXT's Gson. In debug mode it sets a proxy when one is configured; it
 * always sets a 15 second timeout, the user agent and the stored cookie. The verb helpers all go
 * through build. Requests can be changed in two layers: the wrapper-wide ProcessCallback given at
 * construction runs before the cookie header is added, and the per-request RequestBuilderCallback
 * runs last, seeing every default and able to replace the builder.
 */
package com.alvivel.axt.ext.app.data;

import android.content.Context;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.ext.app.callback.RequestBuilderCallback;
import com.alvivel.axt.ext.lib.callback.ProcessCallback;
import com.alvivel.axt.ext.lib.http.Method;
import com.alvivel.axt.utils.AxtUtil;
import com.koushikdutta.ion.Ion;
import com.koushikdutta.ion.builder.Builders;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

public class IonWrapper {

    private Context context;

    /**
     * Appended to every URL as an extension, e.g. format json turns /items into /items.json; null
     * leaves URLs unchanged.
     */
    private String format;

    /**
     * Optional wrapper-wide hook applied to every builder, before the cookie and the per-request
     * callback.
     */
    private ProcessCallback<Builders.Any.B> callback;

    private static final Logger LOGGER = LoggerFactory.getLogger(IonWrapper.class);

    private IonWrapper() {
    }

    public IonWrapper(Context context, String format) {
        this.context = context;
        this.format = format;
        LOGGER.debug("Initialize IonWrapper with {}, {}", context, format);
    }

    public IonWrapper(Context context, String format, ProcessCallback<Builders.Any.B> callback) {
        this(context, format);
        this.callback = callback;
    }

    /**
     * The overloads without a callback pass null, which build treats as no per-request change.
     */
    public Builders.Any.B post(String url) {
        return post(url, null);
    }

    public Builders.Any.B get(String url) {
        return get(url, null);
    }

    public Builders.Any.B put(String url) {
        return put(url, null);
    }

    public Builders.Any.B delete(String url) {
        return delete(url, null);
    }

    public Builders.Any.B post(String url, RequestBuilderCallback requestBuilderCallback) {
        return build(Method.POST, url, requestBuilderCallback);
    }

    public Builders.Any.B get(String url, RequestBuilderCallback requestBuilderCallback) {
        return build(Method.GET, url, requestBuilderCallback);
    }

    public Builders.Any.B put(String url, RequestBuilderCallback requestBuilderCallback) {
        return build(Method.PUT, url, requestBuilderCallback);
    }

    public Builders.Any.B delete(String url, RequestBuilderCallback requestBuilderCallback) {
        return build(Method.DELETE, url, requestBuilderCallback);
    }

    /**
     * the internal builder
     *
     * @param method                 the http method
     * @param url                    the request url, the format is appended as extension
     * @param requestBuilderCallback optional callback to customize the request
     * @return the request builder
     */
    public Builders.Any.B build(Method method, String url, RequestBuilderCallback requestBuilderCallback) {
        // Done before the cookie lookup, so the cookie is looked up for the URL with the
        // extension.
        if (this.format != null) {
            url = url + "." + this.format;
        }
        LOGGER.debug("build request with url: {}, method: {}", url, method);
        Ion ion = AXT.getIon(context);
        // Sets AXT's Gson on the shared Ion instance at each build, so it is the one that reads
        // and writes bodies.
        ion.configure().setGson(AXT.getGson());
        // The proxy is set only in debug mode with a non-blank PROXY_HOST; PROXY_PORT defaults to
        // 8888 and must parse as an integer, or Integer.valueOf throws NumberFormatException; the
        // setting stays on the shared Ion instance.
        if (AxtApplication.isDebugMode()) {
            String proxyHost = AxtConfiguration.get("PROXY_HOST", "");
            String proxyPort = AxtConfiguration.get("PROXY_PORT", "8888");
            if (StringUtils.isNotBlank(proxyHost)) {
                ion.configure().proxy(proxyHost, Integer.valueOf(proxyPort));
                LOGGER.debug("Proxy host {}, port {}", proxyHost, proxyPort);
            }
        }
        // Loads by method name, e.g. Method.PUT sends the verb PUT.
        Builders.Any.B requestBuilder = ion.build(context).load(method.name(), url);

        // Timeout in milliseconds: 15 * 1000 = 15000, i.e. 15 seconds.
        requestBuilder.setTimeout(15 * 1000);
        requestBuilder.userAgent(AxtUtil.getHttpUserAgentInfo());
        if (callback != null) {
            // The wrapper-wide callback may return a different builder, which then replaces the
            // one used from here on.
            requestBuilder = callback.call(requestBuilder);
        }
        // set cookie
        String cookie = CommonApplication.getCookieManager().getCookie(url);
        requestBuilder.addHeader("Cookie", cookie);
        LOGGER.debug("add cookie: {}", cookie);

        if (requestBuilderCallback != null) {
            // The per-request callback runs last, e.g. DefaultRemoteModelStorage adds its
            // parameters and body here.
            requestBuilder = requestBuilderCallback.call(requestBuilder);
        }
        return requestBuilder;
    }

}
