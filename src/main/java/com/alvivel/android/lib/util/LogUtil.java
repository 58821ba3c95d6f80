/*
 * Every message carries the caller found by getStackTopInfo, as a prefix or as the tag. The debug
 * check calls CommonApplication.isDebugMode() on each call instead of caching it, and log(tag,
 * msg) also forwards the text to Console.log.
 */
package com.alvivel.android.lib.util;

import android.util.Log;

import com.alvivel.android.lib.app.CommonApplication;

/**
 * Logcat helpers; the tag is the calling class and method. Debug and info lines are written only
 * in debug mode; errors always.
 */
public class LogUtil {
    private static final String TAG = "AXT";

    public static void d(String msg) {
        if (CommonApplication.isDebugMode()) {
            Log.d(TAG, getStackTopInfo() + " " + msg);
        }
    }

    public static void i(String msg) {
        if (CommonApplication.isDebugMode()) {
            Log.i(TAG, getStackTopInfo() + " " + msg);
        }
    }

    public static void log(String msg) {
        log(getStackTopInfo(), msg);
    }

    public static void log(String tag, String msg) {
        if (CommonApplication.isDebugMode()) {
            // String.valueOf turns a null message into "null" instead of throwing.
            Log.d(tag, String.valueOf(msg));
            Console.log(tag, String.valueOf(msg));
        }
    }

    public static void e(String msg) {
        Log.e(TAG, getStackTopInfo() + " " + msg);
    }

    public static void e(Throwable e) {
        // Passing the throwable to Log.e prints its stack trace after the caller info.
        Log.e(TAG, getStackTopInfo(), e);
    }

    public static void e(String msg, Throwable e) {
        Log.e(TAG, getStackTopInfo() + " " + msg, e);
    }

    /**
     * "Class.method(File:line)" of the first caller outside LogUtil and Console.
     */
    public static String getStackTopInfo() {
        // The array begins with VM and Thread.getStackTrace frames, skipped by the dalvik. and
        // java.lang.Thread prefixes, then LogUtil's own frames; the next frame is the caller.
        for (StackTraceElement el : Thread.currentThread().getStackTrace()) {
            String c = el.getClassName();
            if (!c.equals(LogUtil.class.getName()) && !c.equals(Console.class.getName())
                    && !c.startsWith("java.lang.Thread") && !c.startsWith("dalvik.")) {
                // A call from MainActivity.onCreate yields e.g.
                // MainActivity.onCreate(MainActivity.java:42); nested classes keep their $ suffix,
                // as in Outer$Inner.
                return c.substring(c.lastIndexOf('.') + 1) + "." + el.getMethodName()
                        + "(" + el.getFileName() + ":" + el.getLineNumber() + ")";
            }
        }
        // Falls back to the plain tag when no frame qualifies.
        return TAG;
    }
}
