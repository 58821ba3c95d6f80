/*
 * Unchecked wrapper around a cause that can also carry a separately set message describing where
 * the failure happened.
 */
package com.alvivel.android.lib.exceptions;

public class AxtRuntimeException extends RuntimeException {
    private String customMessage;

    public AxtRuntimeException(Throwable t) {
        super(t);
    }

    public String getCustomMessage() {
        return customMessage;
    }

    public void setCustomMessage(String customMessage) {
        this.customMessage = customMessage;
    }
}
