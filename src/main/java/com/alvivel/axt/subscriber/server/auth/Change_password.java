/*
 * Changes the account password through an OauthHelper remote call and reports the result as a
 * Change_password_response. The request's phone, client identity, current password and new
 * password go to the helper. The CHANGE_PASSWORD callback receives the resulting user, passes it
 * through encodeUser and posts it, while CHANGE_PASSWORD_ERR posts the helper's error. The same
 * response instance is reused across calls.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Change_password_request;
import com.alvivel.axt.event.auth.Change_password_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.OauthHelper;

public class Change_password extends BaseAuth {


    public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
    public static final String CHANGE_PASSWORD_ERR = "CHANGE_PASSWORD_ERR";


    Change_password_response responseEvent = new Change_password_response();

    public void onEvent(Change_password_request request) {
        OauthHelper helper = HelperCenter.get(OauthHelper.class, this, CHANGE_PASSWORD);
        helper.setErrorCallbackEvent(CHANGE_PASSWORD_ERR);
        helper.changePasswordRemote(request.mobile_phone, request.client_mac, request.password,request.client_name,
                request.new_password);
    }

    @OnEvent(CHANGE_PASSWORD)
    public void setChangePassword(User user) {
        // Encoding comes before the post, as in the other subscribers here that return a User.
        encodeUser(user);
        postEvent(responseEvent.setDataToResponseEvent(user));
    }


    @OnEvent(CHANGE_PASSWORD_ERR)
    public void setChangePasswordErr(HelperError err) {
        postEvent(responseEvent.setErrMsgToResponseEvent(err));
    }

}
