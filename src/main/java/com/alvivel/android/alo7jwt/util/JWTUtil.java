/*
 * Keeps the device id and login tokens in a private SharedPreferences file, opened lazily from
 * JWTHandler's context, and reads token expiry times. saveTokens copies the access token, refresh
 * token and refresh expiry from a JsonApiObject's meta into that file, and the getters read them
 * back. clearSavedTokens removes both tokens. The access token's expiry comes from decoding the
 * JWT payload, and the refresh token's expiry comes from the stored timestamp string. JWTHandler
 * must have a context before any method that touches the preferences is called.
 */
package com.alvivel.android.alo7jwt.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.provider.Settings;
import android.util.Base64;

import at.rags.morpheus.JsonApiObject;

import com.alvivel.android.alo7jwt.JWTHandler;
import com.alvivel.android.alo7jwt.model.JWTPayload;

import java.util.UUID;

import org.joda.time.DateTime;
import org.joda.time.format.DateTimeFormat;

/**
 * jwt 工具函数集
 */
public class JWTUtil {
    /**
     * Key for the stored device id and name of the preferences file; the token keys are written
     * inline below.
     */
    protected static final String DEVICE_UUID = "device_uuid";
    protected static final String LOG_PREF = "acct_pref";
    protected static SharedPreferences pref;

    /**
     * Returns the stored id if there is one. Otherwise it takes ANDROID_ID, replaces the known bad
     * value with a random UUID, and stores the result so that later calls return the same id.
     */
    public static String getDeviceId() {
        ensurePref();
        String deviceId = pref.getString(DEVICE_UUID, null);
        if (deviceId == null || deviceId.length() == 0) {
            deviceId  = Settings.Secure.getString(JWTHandler.getContext().getContentResolver(), Settings.Secure.ANDROID_ID);
            // 9774d56d682e549c for devices affected by the Android bug
            if ("9774d56d682e549c".equals(deviceId)) {
                deviceId = UUID.randomUUID().toString();
            }
            pref.edit().putString(DEVICE_UUID, deviceId).apply();
        }
        return deviceId;
    }

    /**
     * Reads the exp claim from the middle segment of a header.payload.signature token; for "a.b.c"
     * the decoded segment is "b". A null or empty token gives 0, and a token with no dot makes
     * substring throw.
     */
    public static long getAccessTokenExpirationTime(String accessToken) {
        long expirationTime = 0;
        if (accessToken != null && accessToken.length() > 0) {
            String payload = accessToken.substring(accessToken.indexOf(".") + 1, accessToken.lastIndexOf("."));
            String jsonPayload = new String(Base64.decode(payload, Base64.URL_SAFE | Base64.NO_PADDING));
            JWTPayload payloadInfo = JWTHandler.getGson().fromJson(jsonPayload, JWTPayload.class);
            expirationTime = payloadInfo.getExp();
        }
        return expirationTime;
    }

    /**
     * Returns the stored refresh expiry in epoch seconds, parsed from a timestamp with a numeric
     * offset such as +0800. A missing or unparsable value gives 0.
     */
    public static long getSavedRefreshTokenExpirationTime() {
        ensurePref();
        String strRExpiredTime = pref.getString("refreshTokenExpiresAt", null);
        if (strRExpiredTime != null && strRExpiredTime.length() > 0) {
            try {
                return DateTime.parse(strRExpiredTime, DateTimeFormat.forPattern("yyyy-MM-dd'T'HH:mm:ssZ")).getMillis()/1000;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return 0;
    }

    /**
     * Only values present in the meta are written, so a reply without a refresh token keeps the
     * one already stored. apply writes to disk in the background.
     */
    public static void saveTokens(JsonApiObject apiObj) {
        if (apiObj == null) return;
        ensurePref();
        SharedPreferences.Editor editor = pref.edit();

        String refreshToken = extractRefreshToken(apiObj);
        String accessToken = extractAccessToken(apiObj);
        String expTime = extractRefreshTokenExpiresAt(apiObj);

        if (refreshToken != null) editor.putString("refreshToken", refreshToken);
        if (accessToken != null) editor.putString("accessToken", accessToken);
        if (expTime != null) editor.putString("refreshTokenExpiresAt", expTime);

        editor.apply();
    }

    public static String getSavedAccessToken() {
        ensurePref();
        return pref.getString("accessToken", null);
    }

    public static String getSavedRefreshToken() {
        ensurePref();
        return pref.getString("refreshToken", null);
    }

    /**
     * Removes both tokens but keeps refreshTokenExpiresAt in the file.
     */
    public static void clearSavedTokens() {
        ensurePref();
        pref.edit().remove("refreshToken").remove("accessToken").apply();
    }

    private static void ensurePref() {
        if (pref == null) {
            pref = JWTHandler.getContext().getSharedPreferences(LOG_PREF, Context.MODE_PRIVATE);
        }
    }

    /**
     * The meta value is cast to String, so a non-string value throws ClassCastException. A missing
     * meta or a missing key gives null.
     */
    public static String extractAccessToken(JsonApiObject apiObj) {
        return apiObj != null && apiObj.getMeta() != null ? (String)apiObj.getMeta().get("accessToken") : null;
    }

    public static String extractRefreshToken(JsonApiObject apiObj) {
        return  apiObj != null && apiObj.getMeta() != null ? (String)apiObj.getMeta().get("refreshToken") : null;
    }

    public static String extractRefreshTokenExpiresAt(JsonApiObject apiObj) {
        return apiObj != null && apiObj.getMeta() != null ? (String)apiObj.getMeta().get("refreshTokenExpiresAt") : null;
    }
}
