/*
 * Builds and caches one Retrofit per string token, and one OkHttpClient per token, for the app's
 * backends. A public getter asks getRetrofit for its token; on the first request initRetrofit
 * picks the base URL, the converter and, through getOkHttpClient, a client. That client's first
 * interceptor adds the user agent, cookie or bearer token and Access-Token headers before
 * NetworkActivityInterceptor runs. Both caches are static maps shared by all callers, and
 * resetRetrofitManager cancels in-flight calls and empties them so the next request rebuilds
 * everything.
 */
package com.alvivel.axt.service.retrofitservice.retrofit;

import android.util.Log;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.service.Service;
import com.alvivel.axt.service.retrofitservice.NetworkActivityInterceptor;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.collect.Maps;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.util.Map;
import java.util.concurrent.Executors;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.apache.commons.lang3.StringUtils;
import org.slf4j.Logger;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitManager {
    public static final String AXT_RETROFIT = "AXT_RETROFIT";
    public static final String AXT_HTTPS_RETROFIT = "AXT_HTTPS_RETROFIT";
    public static final String S3_RETROFIT = "S3_RETROFIT";
    public static final String LOAD_RESOURCE_RETROFIT = "LOAD_RESOURCE_RETROFIT";
    public static final String UPLOAD_SERVER_RETROFIT = "UPLOAD_SERVER_RETROFIT";
    public static final String AZJ_RETROFIT = "AZJ_RETROFIT";
    private static final String AOFC_RETROFIT = "AOFC_RETROFIT";
    private static final String DUMMY_S3_SERVER = "https://s3.cn-north-1.amazonaws.com.cn/";
    /**
     * StringUtils.join with no separator just concatenates its parts, so the URL ends in
     * "/api/v26/"; the trailing slash is needed because Retrofit rejects a base URL without one.
     */
    public static final String AXT_HOST = StringUtils.join(Service.Url.getBaseUrlCurrent(), "/api", "/v26", "/");
    /**
     * Only the first "http" is replaced, so an http scheme becomes https while the rest of the URL
     * is kept.
     */
    public static final String AXT_HTTPS_HOST = StringUtils.replaceOnce(AXT_HOST, "http", "https");
    public static final String UPLOAD_SERVER = StringUtils.join(AxtApplication.getMetaData("current_upload_url"), "/");
    private static final String AOFC_SERVER = StringUtils.join(AxtApplication.getMetaData("advance_course_url"), "/api", "/v1", "/");
    public static final String AZJ_HOST = StringUtils.join(Service.Url.getAzjUrlCurrent(), "/api", "/v1", "/axt" + "/");
    private static final org.slf4j.Logger LOGGER = LoggerFactory.getLogger(RetrofitManager.class);
    /**
     * Keyed by token; a client is built once and reused until resetRetrofitManager replaces both
     * maps.
     */
    static Map<String, OkHttpClient> okHttpClientInstances = Maps.newHashMap();
    static Map<String, Retrofit> retrofitInstances = Maps.newHashMap();

    public static Retrofit getAxtRetroFit() {
        return getRetrofit(AXT_RETROFIT);
    }

    public static Retrofit getAcRetroFit() {
        return getRetrofit(AOFC_RETROFIT);
    }

    /**
     * Debuggable builds get the plain AXT Retrofit, so the HTTPS instance is only built in release
     * builds.
     */
    public static Retrofit getAxtHttpsRetroFit() {
        if (CommonApplication.isManifestDebugable()) {
            return getAxtRetroFit();
        }

        return getRetrofit(AXT_HTTPS_RETROFIT);
    }

    public static Retrofit getUploadServerRetroFit() {
        return getRetrofit(UPLOAD_SERVER_RETROFIT);
    }

    public static Retrofit getAzjHttpRetroFit() {
        return getRetrofit(AZJ_RETROFIT);
    }

    public static Retrofit getLoadResourceRetroFit() {
        return getRetrofit(LOAD_RESOURCE_RETROFIT);
    }

    public static Retrofit getS3Retrofit() {
        return getRetrofit(S3_RETROFIT);
    }

    /**
     * Lazily creates the instance for a token on first use and returns the same object afterwards.
     */
    private static Retrofit getRetrofit(String token) {
        Retrofit retrofit = retrofitInstances.get(token);
        if (retrofit == null) {
            retrofit = initRetrofit(token);
            retrofitInstances.put(token, retrofit);
        }
        return retrofit;
    }

    /**
     * Builds a fresh Retrofit on every call and does not cache it; callers wanting the shared
     * instance go through getRetrofit.
     */
    public static Retrofit initRetrofit(String token) {
        Retrofit.Builder builder;

        // The resource loader alone uses Gson and a fixed base URL, and its client skips the auth
        // headers (see the interceptor).
        if (StringUtils.equals(LOAD_RESOURCE_RETROFIT, token)) {
            builder = new Retrofit.Builder()
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl("http://beta.resource-host.example")
                    .callbackExecutor(Executors.newCachedThreadPool())
                    .client(getOkHttpClient(token, "http://beta.resource-host.example", ""));
        } else {
            builder = new Retrofit.Builder()
                    .addConverterFactory(AxtJsonConverterFactory.create())
                    .callbackExecutor(Executors.newCachedThreadPool());

            // Any token not listed, AZJ_RETROFIT included, takes the default branch, and its
            // client is cached under AZJ_RETROFIT, so unknown tokens share the AZJ client.
            switch (token){
                case AXT_RETROFIT:
                    builder.client(getOkHttpClient(AXT_RETROFIT, AXT_HOST, "/v26")).baseUrl(AXT_HOST);
                    break;
                case AXT_HTTPS_RETROFIT:
                    builder.client(getOkHttpClient(AXT_HTTPS_RETROFIT, AXT_HTTPS_HOST, "/v26")).baseUrl(AXT_HTTPS_HOST);
                    break;
                // No client is set here or for S3, so Retrofit creates its own default
                // OkHttpClient, which has neither header interceptor nor proxy and is not in
                // okHttpClientInstances, so cancelAllRequest cannot reach it.
                case UPLOAD_SERVER_RETROFIT:
                    builder.baseUrl(UPLOAD_SERVER);
                    Log.e("upload==", UPLOAD_SERVER);
                    break;
                case S3_RETROFIT:
                    builder.baseUrl(DUMMY_S3_SERVER);
                    break;
                case AOFC_RETROFIT:
                    builder.client(getOkHttpClient(AOFC_RETROFIT, AOFC_SERVER, "/v1")).baseUrl(AOFC_SERVER);
                    break;
                default:
                    builder.client(getOkHttpClient(AZJ_RETROFIT, AZJ_HOST, "/v1")).baseUrl(AZJ_HOST);
                    break;
            }
        }
        //add callAdapterFactory to support RxJava return types
        builder.addCallAdapterFactory(RxJava2CallAdapterFactory.create());

        return builder.build();
    }

    /**
     * Returns the cached client for the token, building it with the given endpoint and API version
     * only the first time; later calls ignore those two arguments.
     */
    private static OkHttpClient getOkHttpClient(String token, String endPoint, String apiVersion) {
        OkHttpClient okHttpClient = okHttpClientInstances.get(token);

        if (okHttpClient == null) {
            okHttpClient = initOkHttpClient(token, endPoint, apiVersion);
            okHttpClientInstances.put(token, okHttpClient);
        }
        return okHttpClient;
    }

    public static OkHttpClient initOkHttpClient(final String token, String endPoint, String apiVersion) {
        OkHttpClient.Builder okBuilder = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request.Builder builder;
                // Resource-loading requests pass through unchanged.
                if (StringUtils.equals(LOAD_RESOURCE_RETROFIT, token)) {
                    builder = chain.request().newBuilder();
                } else {
                    // The cookie is always read for the AXT base URL, whichever backend the
                    // request targets; a missing cookie becomes an empty header.
                    String cookie = CommonApplication.getCookieManager().getCookie(Service.Url.getBaseUrlCurrent());
                    String cookies = null == cookie ? "" : cookie;
                    builder = chain.request().newBuilder()
                            .addHeader("User-Agent", AxtUtil.getHttpUserAgentInfo())
                            .addHeader("Cookie", cookies);

                    if (StringUtils.equals(token, AZJ_RETROFIT)) {
                        builder.addHeader("Access-Token", AxtSharePreferenceUtil.getAwjAccess());
                    }

                    // A non-empty saved JWT wins over the cookie: Authorization is added and the
                    // Cookie header just added is removed, so the two are never sent together.
                    String accessToken = JWTHandler.getSavedAccessToken();
                    if (accessToken != null && accessToken.length() > 0) {
                        builder.addHeader("Authorization", "Bearer " + accessToken);
                        builder.removeHeader("Cookie");
                    }
                }

                Request newRequest = builder.build();
                return chain.proceed(newRequest);
            }
        });

        // Both the read and connect limits are 15 seconds.
        okBuilder.readTimeout(15000, TimeUnit.MILLISECONDS)
                .connectTimeout(15000, TimeUnit.MILLISECONDS);
        // Interceptors run in the order added, so this one sees the request with the headers
        // already set.
        okBuilder.addInterceptor(new NetworkActivityInterceptor(endPoint, apiVersion));
        okBuilder = setProxy(okBuilder);
        return okBuilder.build();
    }

    /**
     * Cancels queued and running calls of every cached client through its dispatcher.
     */
    public static void cancelAllRequest() {
        for (String key : okHttpClientInstances.keySet()) {
            okHttpClientInstances.get(key).dispatcher().cancelAll();
        }
    }

    /**
     * Cancelling must come first: once the maps are replaced the old clients can no longer be
     * reached to cancel their calls.
     */
    public static void resetRetrofitManager() {
        cancelAllRequest();
        okHttpClientInstances = Maps.newHashMap();
        retrofitInstances = Maps.newHashMap();
    }

    /**
     * A proxy is set only in debug mode and only when PROXY_HOST is not blank; the port defaults
     * to 8888.
     */
    private static OkHttpClient.Builder setProxy(OkHttpClient.Builder builder) {
        if (AxtApplication.isDebugMode()) {
            String host = AxtConfiguration.get("PROXY_HOST", "");
            String port = AxtConfiguration.get("PROXY_PORT", "8888");
            if (StringUtils.isNotBlank(host)) {
                // Integer.valueOf throws NumberFormatException if the configured port is not
                // numeric, which would fail client creation.
                builder.proxy(new Proxy(Proxy.Type.HTTP, new InetSocketAddress(host, Integer.valueOf(port))));
                LOGGER.debug("Retrofit proxy host {}, port {}", host, port);
            }
        }
        return builder;
    }
}
