/*
 * Wraps a crash's stack trace text as the "stack_trace" entry of a KibanaLogMap, with a chaining
 * setter and matching getter.
 */
package com.alvivel.axt.event.kibana.model;

public class KibanaCrash extends KibanaLogMap {
    private static final String CRASH_STACKTRACE = "stack_trace";

    public String getStackTrace() {
        return get(CRASH_STACKTRACE).toString();
    }

    public KibanaCrash setStackTrace(String stackTrace) {
        put(CRASH_STACKTRACE, stackTrace);
        return this;
    }
}
