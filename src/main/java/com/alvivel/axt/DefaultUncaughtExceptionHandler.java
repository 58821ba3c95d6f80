/*
 * Installs itself as the process-wide default handler for uncaught exceptions, wrapping the
 * handler found at that moment. Each crash is logged with the thread's name and then passed to the
 * wrapped handler.
 */
package com.alvivel.axt;

import android.content.Context;

import com.alvivel.android.lib.logger.LoggerFactory;

import org.slf4j.Logger;

/**
 * Logs a crash of any thread, then hands it on to the handler that was set before.
 */
public class DefaultUncaughtExceptionHandler implements Thread.UncaughtExceptionHandler {

    private static final Logger LOGGER = LoggerFactory.getLogger(DefaultUncaughtExceptionHandler.class);

    private final Thread.UncaughtExceptionHandler previous;

    private DefaultUncaughtExceptionHandler(Thread.UncaughtExceptionHandler previous) {
        this.previous = previous;
    }

    public static void init(Context context) {
        Thread.UncaughtExceptionHandler current = Thread.getDefaultUncaughtExceptionHandler();
        // The instanceof check stops repeated init calls from wrapping this handler inside itself,
        // which would log each crash twice.
        if (!(current instanceof DefaultUncaughtExceptionHandler)) {
            Thread.setDefaultUncaughtExceptionHandler(new DefaultUncaughtExceptionHandler(current));
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable throwable) {
        LOGGER.error("Uncaught exception in thread " + thread.getName(), throwable);
        // previous is null when no default handler was set before init; then the crash is only
        // logged.
        if (previous != null) {
            previous.uncaughtException(thread, throwable);
        }
    }
}
