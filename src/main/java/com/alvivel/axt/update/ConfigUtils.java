/*
 * Downloads the release config from relUrl/configFileName with OkHttp, parses it with the app's
 * Gson and keeps the last good result in a static field. setRelUrl and setConfigFileName must run
 * before any fetch, because the url is built from them on every call. The answer arrives on an
 * OkHttp worker thread. The cached config is written there, while the callback, when there is one,
 * is posted to the UI thread.
 */
package com.alvivel.axt.update;

import android.content.Context;

import com.alvivel.axt.ext.app.AXT;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Fetches the release config of this client (relUrl/configFileName) and keeps the last one read.
 */
public class ConfigUtils {
    private static String configFileName;
    private static String relUrl;
    private static OnlineConfig onlineConfig;

    public interface ConfigCallback {
        /** config is null when it could not be read. */
        void onConfig(OnlineConfig config);
    }

    public static void setConfigFileName(String fileName) {
        configFileName = fileName;
    }

    public static void setRelUrl(String url) {
        relUrl = url;
    }

    public static OnlineConfig getOnlineConfig() {
        return onlineConfig;
    }

    public static void updateOnlineConfig(Context context) {
        // This is fire and forget: the result only updates the cache, and no caller is notified.
        fetch(null);
    }

    static void fetch(final ConfigCallback callback) {
        Request request = new Request.Builder().url(relUrl + "/" + configFileName).build();
        new OkHttpClient().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                done(null);
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                OnlineConfig config = null;
                // A non-2xx status or a missing body leaves config null. Malformed JSON makes Gson
                // throw a runtime exception, which is also turned into null.
                if (response.isSuccessful() && response.body() != null) {
                    try {
                        config = AXT.getGson().fromJson(response.body().string(), OnlineConfig.class);
                    } catch (RuntimeException e) {
                        config = null;
                    }
                }
                response.close();
                // Only a parsed config replaces the cache, so a failed fetch keeps the previous
                // one for getOnlineConfig.
                if (config != null) {
                    onlineConfig = config;
                }
                done(config);
            }

            private void done(final OnlineConfig config) {
                if (callback != null) {
                    AXT.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            callback.onConfig(config);
                        }
                    });
                }
            }
        });
    }
}
