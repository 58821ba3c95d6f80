/*
 * Binds NewBaseHelper to AxtApiService, supplying plain and HTTPS service proxies built from
 * Retrofit instances taken from RetrofitManager when the class loads. Each proxy is created on
 * first use and then kept in a static field, so every instance and subclass shares the same two
 * services.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.service.retrofitservice.retrofit.AxtApiService;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;

import io.reactivex.Observer;

import retrofit2.Retrofit;

public class DemoAxtBaseHelper<T,R> extends NewBaseHelper<T, R, AxtApiService> {
    private static Retrofit retrofit = RetrofitManager.getAxtRetroFit();
    private static Retrofit httpsRetrofit = RetrofitManager.getAxtHttpsRetroFit();

    private static AxtApiService axtApiService;
    private static AxtApiService axtHttpsApiService;

    public DemoAxtBaseHelper(Observer<R> succObserver, final Observer<HelperError> errorObserver,
                    final Object caller) {
        super(succObserver, errorObserver,caller);
    }

    @Override
    protected AxtApiService getApiService() {
        // Built on first call and reused afterwards, so AxtApiService.class is handed to
        // retrofit.create only once per Retrofit.
        if(axtApiService == null) {
            axtApiService = retrofit.create(AxtApiService.class);
        }
        return axtApiService;
    }

    @Override
    protected AxtApiService getHttpsApiService() {
        if(axtHttpsApiService == null) {
            axtHttpsApiService = httpsRetrofit.create(AxtApiService.class);
        }
        return axtHttpsApiService;
    }
}
