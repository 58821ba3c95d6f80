/*
 * Builds a crash-category log event: the constructor attaches an empty KibanaCrash to the event,
 * setStackTrace stores the full trace text of a Throwable, and setStackTraceAndExceptionName also
 * derives the event name from that stored text.
 */
package com.alvivel.axt.event.kibananew.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class CrashKibanaLogEventNew extends KibanaLogEventNew {

    /**
     * Reluctant and single-line: it captures everything before the first "Exception:" on the first
     * line that has one. "java.lang.IllegalStateException: boom" gives
     * "java.lang.IllegalStateException".
     */
    private static final String REG_EXP_EXCEPTION = "(.*?Exception):";

    private static final Pattern PATTERN = Pattern.compile(REG_EXP_EXCEPTION);

    public static CrashKibanaLogEventNew create() {
        return new CrashKibanaLogEventNew();
    }

    public CrashKibanaLogEventNew() {
        super(CRASH_CATEGORY);
        KibanaCrash crash = new KibanaCrash();
        kibanaEvent.setCrash(crash);
    }

    public CrashKibanaLogEventNew setStackTrace(Throwable throwable) {
        String stackTrace = ExceptionUtils.getStackTrace(throwable);
        kibanaEvent.getCrash().setStackTrace(stackTrace);
        return this;
    }

    public CrashKibanaLogEventNew setStackTraceAndExceptionName(Throwable throwable) {
        // Order matters: the trace must be stored first, because getNameByStackTrace reads it back
        // from the crash map rather than from the throwable.
        return (CrashKibanaLogEventNew) setStackTrace(throwable).setName(getNameByStackTrace());
    }

    /**
     * Returns "" when the trace is blank or no line contains "Exception:", so the event name is
     * then set to an empty string.
     */
    private String getNameByStackTrace() {
        String exceptionName = "";
        String stackTrace = kibanaEvent.getCrash().getStackTrace();
        if (StringUtils.isNotBlank(stackTrace)) {
            Matcher matcher = PATTERN.matcher(stackTrace);
            if (matcher.find()) {
                exceptionName = matcher.group(1);
            }
        }
        return exceptionName;
    }

}
