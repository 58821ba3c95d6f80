/*
 * Supplies the API service for this helper family, created once from a shared Retrofit instance
 * and cached in a static field shared by all instances.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.service.retrofitservice.retrofit.AofcApiService;
import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;

import retrofit2.Retrofit;

public class AcBaseHelper extends BaseHelper<AofcApiService> {

    private static Retrofit retrofit = RetrofitManager.getAcRetroFit();
    private static AofcApiService aofcApiService = null;

    @Override
    protected AofcApiService getApiService() {
        if (aofcApiService == null) {
            aofcApiService = retrofit.create(AofcApiService.class);
        }
        return aofcApiService;
    }

    /**
     * No HTTPS variant exists here and this returns null, so callers in this family go through
     * getApiService.
     */
    @Override
    protected AofcApiService getHttpsApiService() {
        return null;
    }
}
