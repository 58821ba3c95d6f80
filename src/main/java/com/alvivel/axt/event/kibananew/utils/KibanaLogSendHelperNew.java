/*
 * Uploads stored log lines in one request. Each line is parsed back into JSON, the lines are
 * gathered into an array, and the array is posted through the Retrofit interface. The call runs
 * asynchronously. On a successful response, the same list is passed to the persister's clear, so
 * only those lines leave the file. On a failure or a non-success status, nothing is removed and
 * the lines stay for a later send.
 */
package com.alvivel.axt.event.kibananew.utils;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.ext.app.AXT;
import com.alvivel.axt.service.KibanaLogUrlKeeper;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import org.slf4j.Logger;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

public class KibanaLogSendHelperNew {

    /**
     * The base URL is read once, when the class loads, so a later change to the kept URL is not
     * seen here.
     */
    private static final String KIBANA_BASE_URL = KibanaLogUrlKeeper.getUrl();

    private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogSendHelperNew.class);

    private static JsonArray toJsonArray(List<String> logStringList) {
        JsonArray jsonArray = new JsonArray();
        for (String logString : logStringList) {
            // Each line is trimmed before parsing, which drops the trailing line separator. A line
            // that is not valid JSON makes fromJson throw, and that stops the whole send before
            // any request is made.
            jsonArray.add(AXT.getGson().fromJson(logString.trim(), JsonElement.class));
        }
        return jsonArray;
    }

    public static void send(List<String> logStringList) {
        Retrofit retrofit =
                new Retrofit.Builder()
                        .addConverterFactory(GsonConverterFactory.create())
                        .baseUrl(KibanaLogSendHelperNew.KIBANA_BASE_URL)
                        .build();

        KibanaApi api = retrofit.create(KibanaApi.class);
        Call<JsonObject> call = api.sendKibanaLog(toJsonArray(logStringList));

        call.enqueue(
                new Callback<JsonObject>() {
                    @Override
                    public void onResponse(
                            Call<JsonObject> call, Response<JsonObject> response) {
                        // onResponse runs for any HTTP status, so the sent entries are cleared
                        // only when the server took them.
                        if (response.isSuccessful()) {
                            LOGGER.error("Send Kibana new log Successfully.");
                            KibanaLogPersister.clear(logStringList);
                        }
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        LOGGER.error("Send Kibana new log Failed", t);
                    }
                });
    }
}
