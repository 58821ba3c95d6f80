/*
 * Sends stored log lines to the log server in one batch and, when the server answers with a
 * successful status, removes those lines from the local file through KibanaLogPersister.clear.
 * Each line is parsed back into a JSON element, the elements are gathered into one array, and the
 * array is passed to KibanaApi.sendKibanaLog on a Retrofit instance built for each call. The
 * request runs asynchronously, so send returns before any answer arrives. A network failure or an
 * unsuccessful status leaves the lines in the file for a later send.
 */
package com.alvivel.axt.event.kibana.utils;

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

public class KibanaLogSendHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogSendHelper.class);

    /**
     * Read once when the class is initialized, so every send uses that same base URL.
     */
    private static final String KIBANA_BASE_URL = KibanaLogUrlKeeper.getUrl();

    private static JsonArray toJsonArray(List<String> logStringList) {
        JsonArray jsonArray = new JsonArray();
        for (String logString : logStringList) {
            // Each line must hold one JSON value. Trimming drops surrounding whitespace, and a
            // line that is not valid JSON makes fromJson throw, so send stops before any request
            // is built.
            jsonArray.add(AXT.getGson().fromJson(logString.trim(), JsonElement.class));
        }
        return jsonArray;
    }

    public static void send(List<String> logStringList) {
        Retrofit retrofit = new Retrofit.Builder()
                .addConverterFactory(GsonConverterFactory.create())
                .baseUrl(KIBANA_BASE_URL)
                .build();

        KibanaApi api = retrofit.create(KibanaApi.class);
        Call<JsonObject> call = api.sendKibanaLog(toJsonArray(logStringList));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {
                    LOGGER.error("Send Kibana new log Successfully.");
                    // Passing the list that was sent removes exactly those lines.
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
