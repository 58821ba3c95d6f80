/*
 * Builds a log event of category "crash" whose nested crash map holds a throwable's full stack
 * trace, and can derive the event name from that trace. The constructor attaches an empty
 * KibanaCrash to the inherited kibanaEvent, so the setters below can write into it without a null
 * check.
 */
package com.alvivel.axt.event.kibana.model;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class CrashKibanaLogEvent extends KibanaLogEvent {

    /**
     * The pattern has no DOTALL flag, so the match starts at the beginning of the first line
     * containing "Exception:". The reluctant part then stops at the first "Exception:" on that line.
     */
    private static final String REG_EXP_EXCEPTION = "(.*?Exception):";
    private static final Pattern PATTERN= Pattern.compile(REG_EXP_EXCEPTION);

    public static final String CUSTOM_ISSUE_QUERY_CLAZZ_RECORD_LIST_FAILED = "query_clazz_record";
    public static final String CUSTOM_ISSUE_DELETE_LINKED_CLAZZ_TEACHER_FAILED = "delete_linked_clazz_teacher";
    public static final String CUSTOM_ISSUE_IM_UID_MISSING = "im_uid_missing";


    public static CrashKibanaLogEvent create() {
        return new CrashKibanaLogEvent();
    }

    public CrashKibanaLogEvent() {
        super("crash");
        KibanaCrash kibanaCrash = new KibanaCrash();
        kibanaEvent.setCrash(kibanaCrash);
    }

    /**
     * ExceptionUtils renders the whole throwable, with its causes, to text, which is stored in the
     * crash map; returns this for chaining.
     */
    public CrashKibanaLogEvent setStackTrace(Throwable throwable) {
        String stackTrace = ExceptionUtils.getStackTrace(throwable);
        kibanaEvent.getCrash().setStackTrace(stackTrace);
        return this;
    }

    /**
     * Order matters: the trace is stored first because the name is read back from the crash map.
     * For "java.lang.IllegalStateException: boom" the name becomes
     * "java.lang.IllegalStateException".
     */
    public CrashKibanaLogEvent setStackTraceAndExceptionName(Throwable throwable) {
        return (CrashKibanaLogEvent) setStackTrace(throwable).setName(getNameByStackTrace());
    }

    private String getNameByStackTrace() {
        String name = StringUtils.EMPTY;
        String stackTrace = kibanaEvent.getCrash().getStackTrace();
        // A blank trace, or one with no "Exception:" text anywhere, leaves the name as the empty
        // string.
        if (StringUtils.isNotBlank(stackTrace)) {
            Matcher matcher = PATTERN.matcher(stackTrace);
            if (matcher.find()) {
                // If the first such line is "Caused by: java.io.IOException: x", the group
                // includes the prefix and gives "Caused by: java.io.IOException".
                name = matcher.group(1);
            }
        }
        return name;
    }
}
