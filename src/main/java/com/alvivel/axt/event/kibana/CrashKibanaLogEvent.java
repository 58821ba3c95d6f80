/*
 * Builds a crash log entry. stackTrace(Throwable) stores the full trace as text, and toLogMap adds
 * it, plus an optional custom message, to the base device and time keys. The public string
 * constants are ready-made messages or labels that callers can pass in.
 */
package com.alvivel.axt.event.kibana;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.exception.ExceptionUtils;

public class CrashKibanaLogEvent extends KibanaLogEvent {

    public static final String QR_CODE = "Scan QR Code Crash";

    public static final String ANDFIX = "andfix";

    public static final String BASE_MODEL = "baseModel";

    public static final String IM_UID_MISSING = "imuid";

    private String stackTrace;

    private String customMessage;

    private CrashKibanaLogEvent() {
        super(LOG_TYPE.CRASH);
    }

    public static CrashKibanaLogEvent create() {
        return new CrashKibanaLogEvent();
    }

    public CrashKibanaLogEvent stackTrace(Throwable throwable) {
        // ExceptionUtils renders the throwable, including its cause chain, into a single string.
        this.stackTrace = ExceptionUtils.getStackTrace(throwable);
        return this;
    }

    public CrashKibanaLogEvent customMessage(final String customMessage) {
        this.customMessage = customMessage;
        return this;
    }

    @Override
    protected KibanaLogMap toLogMap() {
        KibanaLogMap logMap =  super.toLogMap();
        // Written even when stackTrace(Throwable) was never called, in which case the value is
        // null.
        logMap.put("stackTrace", this.stackTrace);
        if (StringUtils.isNotBlank(customMessage)) {
            logMap.put("customMessage",customMessage);
        }
        return logMap;
    }



}
