/*
 * Map holding the stack trace text under "stack_trace", nested as "crash" in a crash event;
 * getStackTrace needs the trace to have been set first.
 */
package com.alvivel.axt.event.kibananew.model;

public class KibanaCrash extends KibanaLogMapNew {
    private static final String CRASH_STACKTRACE = "stack_trace";

    public String getStackTrace() {
        Object value = get(CRASH_STACKTRACE);
        return  value.toString();
    }

    public KibanaCrash setStackTrace(String stackTrace) {
        this.put(CRASH_STACKTRACE, stackTrace);
        return this;
    }

}
