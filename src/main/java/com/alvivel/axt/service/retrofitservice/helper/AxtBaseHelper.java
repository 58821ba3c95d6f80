/*
 * Provides two cached API services for this helper family, one from the plain Retrofit instance
 * and one from the HTTPS instance. Each is created on first request and kept in a static field, so
 * all instances and subclasses share them.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.service.retrofitservice.retrofit.AxtApiService;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;

import retrofit2.Retrofit;

public class AxtBaseHelper extends BaseHelper<AxtApiService> {

    /**
     * Both Retrofit instances are fetched once, when the class loads.
     */
    private static Retrofit retrofit = RetrofitManager.getAxtRetroFit();
    private static Retrofit httpsRetrofit = RetrofitManager.getAxtHttpsRetroFit();
    private static AxtApiService axtApiService = null;
    private static AxtApiService axtHttpsApiService = null;

    @Override
    protected AxtApiService getApiService() {
        if (axtApiService == null) {
            axtApiService = retrofit.create(AxtApiService.class);
        }
        return axtApiService;
    }

    @Override
    protected AxtApiService getHttpsApiService() {
        if (axtHttpsApiService == null) {
            axtHttpsApiService = httpsRetrofit.create(AxtApiService.class);
        }
        return axtHttpsApiService;
    }
}
