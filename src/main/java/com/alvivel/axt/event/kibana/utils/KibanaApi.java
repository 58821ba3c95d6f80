/*
 * Retrofit service that posts an array of log records as one JSON body.
 */
package com.alvivel.axt.event.kibana.utils;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

public interface KibanaApi {
    /**
     * The path is relative, so Retrofit resolves it against the base url.
     */
    @POST("1/APP_KEY_PLACEHOLDER/data_array")
    Call<JsonObject> sendKibanaLog(@Body JsonArray jsonArray);
}
