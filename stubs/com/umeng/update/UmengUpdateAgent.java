package com.umeng.update;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for Umeng's update agent (the SDK and its update service can't be had). No update
 * service is reachable, so a check never finds an update: a listener, if set, hears status 3
 * (time out) on the main thread; with no listener nothing is shown.
 */
public class UmengUpdateAgent {

    private static final int STATUS_TIME_OUT = 3;

    private static UmengUpdateListener listener;
    private static boolean autoPopup = true;
    private static boolean onlyWifi = true;

    public static void setUpdateAutoPopup(boolean popup) {
        autoPopup = popup;
    }

    public static void setUpdateOnlyWifi(boolean wifiOnly) {
        onlyWifi = wifiOnly;
    }

    public static void setUpdateListener(UmengUpdateListener updateListener) {
        listener = updateListener;
    }

    public static void update(Context context) {
        check();
    }

    public static void forceUpdate(Context context) {
        check();
    }

    /**
     * Never reached by the stand-in, which has no update to show.
     */
    public static void showUpdateDialog(Context context, UpdateResponse updateInfo) {
    }

    private static void check() {
        final UmengUpdateListener current = listener;
        if (current == null) {
            return;
        }
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                current.onUpdateReturned(STATUS_TIME_OUT, null);
            }
        });
    }
}
