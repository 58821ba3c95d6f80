/*
 * Holds one cached thread pool for all callers; it reuses idle threads and creates new ones
 * without limit when all are busy.
 */
package com.alvivel.android.lib.util;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The shared background executor.
 */
public class TaskExecutor {
    private static final ExecutorService executor = Executors.newCachedThreadPool();

    public static ExecutorService getExecutor() {
        return executor;
    }
}
