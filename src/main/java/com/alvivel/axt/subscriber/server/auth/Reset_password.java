/*
 * Resets a password by phone, verification code and new password through OauthHelper and posts the
 * server's DataMap reply or the helper error as a Reset_password_response. It extends
 * BaseSubscriber rather than BaseAuth, keeps the helper in a local variable, and neither encodes
 * nor stores any user locally.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Reset_password_request;
import com.alvivel.axt.event.auth.Reset_password_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.OauthHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Reset_password extends BaseSubscriber {


    public static final String RESET_PASSWORD = "RESET_PASSWORD";
    public static final String RESET_PASSWORD_ERR = "RESET_PASSWORD_ERR";


    /**
     * Shared across requests; each callback sets its content before posting.
     */
    Reset_password_response responseEvent = new Reset_password_response();


    public void onEvent(Reset_password_request request) {
        OauthHelper helper = HelperCenter.get(OauthHelper.class, this, RESET_PASSWORD);
        helper.setErrorCallbackEvent(RESET_PASSWORD_ERR);
        helper.resetPasswordRemote(request.mobile_phone, request.verify_code, request.password);
    }

    @OnEvent(RESET_PASSWORD)
    public void setResetPassword(DataMap information) {
        postEvent(responseEvent.setDataToResponseEvent(information));
    }


    @OnEvent(RESET_PASSWORD_ERR)
    public void setResetPasswordErr(HelperError err) {
        postEvent(responseEvent.setErrMsgToResponseEvent(err));
    }
}
