/*
 * Reads each stored log line as JSON, puts all of them into one JSON array and posts it to the URL
 * from KibanaLogUrlKeeper with Ion. The reply is handled asynchronously.
 */
package com.alvivel.axt.service;

import android.content.Context;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.AXT;
import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.koushikdutta.async.future.FutureCallback;
import com.koushikdutta.ion.Ion;

import java.util.List;

import org.slf4j.Logger;

public class KibanaLogSendHelper {
	private static final Logger LOGGER = LoggerFactory.getLogger(KibanaLogSendHelper.class);
	private static final Context context = AxtApplication.getContext();
	private static final String KIBANA_LOG_URL = KibanaLogUrlKeeper.getUrl();
	private static final Gson GSON = AXT.getGson();
	private static JsonArray toJsonArray(List<String> logStringList) {
		JsonArray jsonArray = new JsonArray();
		for (String logString : logStringList) {
			// Each line is trimmed first, which removes the line separator that
			// KibanaLogPersist.persist adds.
			jsonArray.add(GSON.fromJson(logString.trim(), JsonElement.class));
		}
		return jsonArray;
	}
	public static void send(List<String> logStringList) {
		Ion.with(context).load(KIBANA_LOG_URL).setJsonArrayBody(toJsonArray(logStringList)).asJsonObject().setCallback(new FutureCallback<JsonObject>() {
			@Override
			public void onCompleted(Exception e, JsonObject result) {
				if (e != null) {
					LOGGER.error("Send Kibana Log Failed", e);
				} else {
					LOGGER.error("Send Kibana Log Successfully.");
					// After a successful post the whole log file is emptied.
					KibanaLogPersist.clear();
				}
			}
		});
	}
}
