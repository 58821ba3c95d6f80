/*
 * Gives static typed get and put calls over one SharedPreferences file, opened lazily from the
 * application context and cached until switchToConfig names another file.
 */
package com.alvivel.android.lib.app;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Key-value settings kept in SharedPreferences; switchToConfig chooses the file the later calls use.
 */
public class Configuration {
    private static String configName = "lib_configuration";
    private static SharedPreferences preferences;

    public static synchronized void switchToConfig(String name) {
        configName = name;
        // Clearing the cache makes the next prefs() call open the file under the new name.
        preferences = null;
    }

    private static synchronized SharedPreferences prefs() {
        if (preferences == null) {
            preferences = CommonApplication.getContext().getSharedPreferences(configName, Context.MODE_PRIVATE);
        }
        return preferences;
    }

    public static boolean contains(String key) {
        return prefs().contains(key);
    }

    public static void put(String key, boolean value) {
        // apply updates the in-memory values at once and writes to disk in the background, so a
        // get right after put already sees the new value.
        prefs().edit().putBoolean(key, value).apply();
    }

    public static void put(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void put(String key, int value) {
        prefs().edit().putInt(key, value).apply();
    }

    public static void put(String key, long value) {
        prefs().edit().putLong(key, value).apply();
    }

    public static boolean get(String key, boolean defValue) {
        // Reading a key stored with another type throws ClassCastException; the default is
        // returned only when the key is absent.
        return prefs().getBoolean(key, defValue);
    }

    public static String get(String key, String defValue) {
        return prefs().getString(key, defValue);
    }

    public static int get(String key, int defValue) {
        return prefs().getInt(key, defValue);
    }

    public static long get(String key, long defValue) {
        return prefs().getLong(key, defValue);
    }
}
