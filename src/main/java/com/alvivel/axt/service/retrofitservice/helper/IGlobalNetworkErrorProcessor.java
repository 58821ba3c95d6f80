/*
 * Declares one callback through which an implementer receives an IHelperError to handle.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.manager.IHelperError;

public interface IGlobalNetworkErrorProcessor {

    /**
     * @param helperError 错误信息
     */
    void globalErrorHandler(IHelperError helperError);
}
