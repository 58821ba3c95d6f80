/*
 * Lazily creates one Retrofit service for fetching resource files by absolute url and reuses it
 * for every later call. loadVideo adds the access token as a query parameter, while loadVoice
 * sends the url unchanged.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.service.retrofitservice.retrofit.RetrofitManager;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.Query;
import retrofit2.http.Url;

/**
 * Loads resource files (voices, converted videos) from their full urls.
 */
public class LoadResourceHelper {

    public interface LoadResourceApiService {
        @GET
        Call<ResponseBody> loadVoice(@Url String url);

        @GET
        Call<ResponseBody> loadVideo(@Url String url, @Query("access_token") String accessToken);
    }

    private static LoadResourceApiService loadResourceApiService;

    public static LoadResourceApiService getLoadResourceApiService() {
        if (loadResourceApiService == null) {
            loadResourceApiService = RetrofitManager.getLoadResourceRetroFit().create(LoadResourceApiService.class);
        }
        return loadResourceApiService;
    }
}
