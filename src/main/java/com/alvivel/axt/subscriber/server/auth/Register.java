/*
 * Registers a new account with phone, verification code and password through OauthHelper, saves
 * the returned user locally and posts a Register_response. On success the user is encoded, stored
 * with its additional information, and posted, and then two registration-success log events are
 * sent. On error only the helper's error is posted.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Register_request;
import com.alvivel.axt.event.auth.Register_response;
import com.alvivel.axt.event.kibana.RegisterSuccLogEvent;
import com.alvivel.axt.event.kibananew.model.DefaultKibanaLogEvent;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.OauthHelper;

public class Register extends BaseAuth {

    public static final String REGISTER = "REGISTER";
    public static final String REGISTER_ERR = "REGISTER_ERR";


    Register_response responseEvent = new Register_response();

    public void onEvent(Register_request requestEvent) {
        OauthHelper helper = HelperCenter.get(OauthHelper.class, this, REGISTER);
        helper.setErrorCallbackEvent(REGISTER_ERR);
        helper.registerRemote(requestEvent.mobile_phone, requestEvent.verify_code, requestEvent.password);
    }

    @OnEvent(REGISTER)
    public void setRegister(UserDTO userDTO) {
        User user = userDTO.getUser();
        encodeUser(user);
        // Saving precedes the post, so the user is already stored when the response goes out.
        UserManager.getInstance().createUserWithAdditionInfo(userDTO);
        postEvent(responseEvent.setDataToResponseEvent(user));
        // The log events follow the post, so a failure while sending them happens after the caller
        // already has its response.
        RegisterSuccLogEvent.create().send();
        DefaultKibanaLogEvent.create().setName("register_succ").send();
    }

    @OnEvent(REGISTER_ERR)
    public void setRegisterErr(HelperError err) {
        postEvent(responseEvent.setErrMsgToResponseEvent(err));
    }
}
