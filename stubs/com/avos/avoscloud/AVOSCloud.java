package com.avos.avoscloud;

import android.content.Context;

/**
 * Stand-in for LeanCloud's AVOSCloud entry point: keeps the app id and key; everything it starts
 * (IM, storage) runs in memory in this process, so there is nothing to connect.
 */
public class AVOSCloud {
    public static Context applicationContext;
    static String applicationId;
    static String clientKey;

    public static void initialize(Context context, String appId, String appKey) {
        applicationContext = context;
        applicationId = appId;
        clientKey = appKey;
    }

    public static void setDebugLogEnabled(boolean enabled) {
    }
}
