package com.alvivel.android.lib.logger;

import org.slf4j.Logger;

public class LoggerFactory {

    // Android's tag length limit
    static final int TAG_MAX_LENGTH = 23;

    /**
     * Return a named logger instance.
     *
     * @param clazz the class whose simple name becomes the log-cat tag
     * @return a named logger instance
     */
    // Class.getSimpleName() gives a short name for the log-cat tag.
    public static Logger getLogger(Class clazz) {
        String tag = clazz.getSimpleName();
        // Android limits tags to 23 characters, so longer simple names are cut. For example, a
        // 30-character class name keeps only its first 23 characters.
        if (tag.length() > TAG_MAX_LENGTH) {
            tag = tag.substring(0, TAG_MAX_LENGTH);
        }
        return org.slf4j.LoggerFactory.getLogger(tag);
    }
}
