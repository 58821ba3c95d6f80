/*
 * Requests a registration verification code for a phone number through AuthHelper and posts the
 * reply or error as a Register_get_verifycode_response. The version stamp is saved from each
 * incoming request and reapplied to the shared response object in both callbacks. Both callbacks
 * post that same object, with the server's DataMap or the helper error set on it.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.auth.Register_get_verifycode_request;
import com.alvivel.axt.event.auth.Register_get_verifycode_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.HelperError;

public class Register_get_verify_code extends BaseAuth {


    public static final String GET_VERIFY_CODE = "GET_VERIFY_CODE";
    public static final String GET_VERIFY_CODE_ERROR = "GET_VERIFY_CODE_ERROR";
    final Register_get_verifycode_response responseEvent = new Register_get_verifycode_response();

    public void onEvent(Register_get_verifycode_request requestEvent) {
        // Saved before the ownership check, so the stamp kept is that of the latest request seen,
        // whether or not it is handled.
        getVersionStamp(requestEvent);
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }
        helper = HelperCenter.get(AuthHelper.class, this, GET_VERIFY_CODE);
        helper.getVerifyCode(requestEvent.mobile_phone);
        helper.setErrorCallbackEvent(GET_VERIFY_CODE_ERROR);

    }

    @OnEvent(GET_VERIFY_CODE)
    public void getCode(DataMap user) {
        // The stamp is applied at reply time, because the callback receives only the server data.
        setVersionStamp(responseEvent);
        postEvent(responseEvent.setDataToResponseEvent(user));
    }

    @OnEvent(GET_VERIFY_CODE_ERROR)
    public void getCodeError(HelperError helperError) {
        setVersionStamp(responseEvent);
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }


}
