/*
 * Callbacks for failures when quitting a class: one for an already quit class, one for other
 * errors.
 */
package com.alvivel.axt.activity.clazzs.more;

import com.alvivel.axt.service.retrofitservice.helper.HelperError;

public interface QuitClazzErrorHandler {

    void handleOtherError(HelperError error, String message);

    void handleAlreadyQuitClazz(HelperError error, String message);
}
