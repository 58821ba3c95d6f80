/*
 * Starts a forgotten-password flow for a phone number through AuthHelper and posts the server's
 * reply or error as a Forget_password_response. onEvent checks that the request belongs to this
 * subscriber, copies its version stamp onto the shared response object, and stores the helper in
 * the inherited helper field before starting the call. Both @OnEvent methods post that same
 * stamped object, so a second request before the first reply replaces the stamp.
 */
package com.alvivel.axt.subscriber.server.auth;

import android.util.Log;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Forget_password_request;
import com.alvivel.axt.event.auth.Forget_password_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.HelperError;

public class Forget_password extends BaseAuth {

    public static final String FORGET_PASSWORD = "FORGET_PASSWORD";
    public static final String FORGET_PASSWORD_ERR = "FORGET_PASSWORD_ERR";

    Forget_password_response responseEvent = new Forget_password_response();

    public void onEvent(Forget_password_request request) {
        if (!request.belongTo(this)) {
            Log.d(getClass().getSimpleName(), "事件 skip " + request.toString() + "," + request.belongTo(this));
            return;
        }
        // The stamp goes onto the response here, before any callback, rather than being saved and
        // applied when the reply arrives.
        responseEvent.versionStamp = request.versionStamp;
        helper = HelperCenter.get(AuthHelper.class, this,FORGET_PASSWORD);
        helper.setErrorCallbackEvent(FORGET_PASSWORD_ERR);
        helper.forgetPassword(request.mobile_phone);
    }

    @OnEvent(FORGET_PASSWORD)
    public void forgetPassword(DataMap map){
        postEvent(responseEvent.setDataToResponseEvent(map));
    }

    @OnEvent(FORGET_PASSWORD_ERR)
    public void setForgetPasswordErr(HelperError error){
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
