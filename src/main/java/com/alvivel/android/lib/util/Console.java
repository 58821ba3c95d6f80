/*
 * Keeps an in-memory log text with the newest entry at the front, trimmed to stay near 256K
 * characters.
 */
package com.alvivel.android.lib.util;

/**
 * Provide a handy log buffer.
 * 
 * FIXME 线程安全
 */
public class Console {

    private static final int size = 256 * 1024;

    private static final StringBuffer logBuffer = new StringBuffer(size + size / 2);

    public static void log(String tag, CharSequence text) {
        if (logBuffer.length() > size) {
            // Entries are inserted at index 0, so deleting the back half drops the oldest ones; at
            // 262,145 chars, everything from index 131,072 onward is removed.
            logBuffer.delete(logBuffer.length() / 2, logBuffer.length());
        }

        if (tag == null) tag = LogUtil.getStackTopInfo();

        logBuffer.insert(
                0,
                "\n====== TAG [" + DateTimeUtils.getDateWithTimeAndMillsStr(System.currentTimeMillis()) + "] ======\n"
                        + tag + "\n" + text + "\n====== END ======\n");
    }

    public static void log(CharSequence text) {
        log(null, text);
    }

    public static CharSequence getLog() {
        return logBuffer;
    }

}
