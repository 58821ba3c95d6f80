/*
 * Answers device questions through static methods that look up the application context on each
 * call: a stable device id cached in a static field and in the lib_device preferences, screen size
 * from display metrics, network state from ConnectivityManager, emulator detection from build
 * strings, camera presence and free internal storage.
 */
package com.alvivel.android.lib.system;

import android.content.Context;
import android.content.pm.PackageManager;
import android.graphics.Point;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.os.Environment;
import android.os.StatFs;
import android.provider.Settings;
import android.util.DisplayMetrics;

import com.alvivel.android.lib.app.CommonApplication;

import java.util.UUID;

/**
 * Facts about the device: id, screen, network, storage, camera.
 */
public class Device {
    private static final String DEVICE_ID_KEY = "device_id";
    private static String deviceId;

    /**
     * The id is ANDROID_ID, or a random UUID where that is missing; it is kept in
     * preferences so it stays the same across starts.
     */
    public static void initDeviceId() {
        Context context = CommonApplication.getContext();
        // A stored id wins, so the id stays fixed even if ANDROID_ID later differs.
        String id = context.getSharedPreferences("lib_device", Context.MODE_PRIVATE).getString(DEVICE_ID_KEY, null);
        if (id == null) {
            id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
            // An empty ANDROID_ID is treated like a missing one.
            if (id == null || id.length() == 0) {
                id = UUID.randomUUID().toString();
            }
            context.getSharedPreferences("lib_device", Context.MODE_PRIVATE).edit().putString(DEVICE_ID_KEY, id).apply();
        }
        deviceId = id;
    }

    public static String getDeviceId() {
        // Loads the id on first use, so callers need not call initDeviceId first.
        if (deviceId == null) initDeviceId();
        return deviceId;
    }

    public static DisplayMetrics getDisplayMetrics() {
        return CommonApplication.getContext().getResources().getDisplayMetrics();
    }

    public static int getScreenWidthPx() {
        return getDisplayMetrics().widthPixels;
    }

    public static int getScreenHeightPx() {
        return getDisplayMetrics().heightPixels;
    }

    /**
     * Screen width and height in pixels.
     */
    public static Point getResolution() {
        return new Point(getScreenWidthPx(), getScreenHeightPx());
    }

    private static NetworkInfo activeNetwork(Context context) {
        ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null when the service is unavailable or no network is active; callers treat null as not
        // connected.
        return cm == null ? null : cm.getActiveNetworkInfo();
    }

    public static boolean isNetworkConnected() {
        NetworkInfo info = activeNetwork(CommonApplication.getContext());
        return info != null && info.isConnected();
    }

    public static boolean isWifi(Context context) {
        NetworkInfo info = activeNetwork(context);
        // Checks only the network type, not whether it is connected.
        return info != null && info.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * "WIFI", "MOBILE" and so on, or "NONE" without a connection.
     */
    public static String getCurrentNetwork() {
        NetworkInfo info = activeNetwork(CommonApplication.getContext());
        return info == null || !info.isConnected() ? "NONE" : info.getTypeName();
    }

    public static boolean isEmulator() {
        // Any single match counts; a FINGERPRINT equal to robolectric covers unit-test runs.
        return Build.FINGERPRINT.startsWith("generic") || Build.FINGERPRINT.contains("emulator")
                || Build.MODEL.contains("Emulator") || Build.MODEL.contains("Android SDK built for")
                || "robolectric".equals(Build.FINGERPRINT) || Build.PRODUCT.contains("sdk");
    }

    public static boolean hasCamera() {
        // FEATURE_CAMERA_ANY is true for a camera facing either way or an external one.
        return CommonApplication.getContext().getPackageManager().hasSystemFeature(PackageManager.FEATURE_CAMERA_ANY);
    }

    /**
     * Free bytes of the internal storage.
     */
    public static long getRomAvailableSize() {
        StatFs stat = new StatFs(Environment.getDataDirectory().getPath());
        // Both factors are long, so large volumes don't overflow: 1,000,000 free blocks of 4096
        // bytes give 4,096,000,000 bytes.
        return stat.getAvailableBlocksLong() * stat.getBlockSizeLong();
    }
}
