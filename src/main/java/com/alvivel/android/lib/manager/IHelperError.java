/*
 * Accessors for an error result: category flags, plus HTTP code, exception, message, raw content
 * and a local model.
 */
package com.alvivel.android.lib.manager;

public interface IHelperError {
    boolean isForceUpgrade();
    boolean isLogout();
    boolean isNetworkError();
    boolean isServerError();
    int getHTTPCode();
    Exception getHttpException();
    String getMessage();
    String getContent();
    Object getLocalModel();
}
