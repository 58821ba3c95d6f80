/*
 * Builds and caches the Retrofit client behind AccountAPI. getAccountAPI first stores the Retrofit
 * instance, then creates the API proxy, and reuses both on later calls. The HTTP client adds a
 * JSON content type to every request, does not follow redirects, and logs full bodies in debug
 * mode. Request and response types go to the JSON:API converter first, which claims only
 * resources, resource lists and JsonApiObject. Any other type falls through to the plain Gson
 * converter, and both converters share JWTHandler's Gson.
 */
package com.alvivel.android.alo7jwt.api;

import android.support.annotation.NonNull;
import android.util.Log;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.alo7jwt.model.AcctUser;
import com.alvivel.android.alo7jwt.model.ThirdPartyInfo;
import com.alvivel.android.converter.JsonApiConverterFactory;

import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Executors;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * jwt 帮助类
 */
public class AcctHelper {
    /**
     * Proxy created once by getAccountAPI and returned on every later call.
     */
    private AccountAPI API;
    private Retrofit retrofitInst;

    /**
     * Resource classes that JsonApiConverterFactory.create registers with the deserializer, so
     * that incoming resources can be mapped to them. A subclass can override this to add models.
     */
    protected List getModelList() {
        return Arrays.asList(AcctUser.class, ThirdPartyInfo.class);
    }

    /**
     * Builds a new Retrofit on every call while retrofitInst is null, so caching only takes effect
     * once getAccountAPI has stored the instance. Converter order matters: the JSON:API factory
     * returns null for types it does not handle, which lets Gson take them.
     */
    private Retrofit getRetrofit() {
        return retrofitInst == null ? new Retrofit.Builder()
                .client(initOkHttpClient()).callbackExecutor(Executors.newCachedThreadPool())
                .baseUrl(JWTHandler.getBaseUrl() + JWTHandler.getApiVersion() + "/")
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(
                        JsonApiConverterFactory.create(getModelList())
                                .gson(JWTHandler.getGson()))
                .addConverterFactory(GsonConverterFactory.create(JWTHandler.getGson())).build() : retrofitInst;
    }

    /**
     * Redirects are turned off, so a 3xx reply reaches the caller as it is rather than being
     * followed.
     */
    private OkHttpClient initOkHttpClient() {
        OkHttpClient.Builder builder = new OkHttpClient.Builder()
                .addInterceptor(new Interceptor() {
                    @Override
                    public Response intercept(@NonNull Chain chain) throws IOException {
                        Request request = chain.request().newBuilder()
                                .addHeader("Content-Type", "application/json")
                                .build();
                        return chain.proceed(request);
                    }
                }).followRedirects(false).followSslRedirects(false);
        // This interceptor is added after the header interceptor, so the logged requests already
        // carry the Content-Type header.
        if (JWTHandler.isDebugMode()) {
            builder.addInterceptor(getLogInterceptor(HttpLoggingInterceptor.Level.BODY));
        }
        return builder.build();
    }

    public AccountAPI getAccountAPI() {
        if (retrofitInst == null) {
            retrofitInst = getRetrofit();
        }
        if (API == null) {
            // This second getRetrofit call returns the instance stored just above, so only one
            // Retrofit is ever built.
            API = getRetrofit().create(AccountAPI.class);
        }
        return API;
    }

    private static HttpLoggingInterceptor getLogInterceptor(HttpLoggingInterceptor.Level level) {
        HttpLoggingInterceptor logInterceptor = new HttpLoggingInterceptor(new HttpLoggingInterceptor.Logger() {
            @Override
            public void log(String message) {
                // Every request and response line is written at error level under this tag.
                Log.e("OKHttp-----", message);
            }
        });
        logInterceptor.setLevel(level);
        return logInterceptor;
    }
}
