package com.alvivel.axt.subscriber.server.oauth2;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.event.oauth2.Login_weibo_by_access_token_request;
import com.alvivel.axt.event.oauth2.Login_weibo_by_access_token_response;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.server.auth.BaseAuth;

/**
 * Logs a user in with a Weibo uid and access token and stores the result locally. onEvent fetches
 * an AuthHelper bound to the LOGIN event, starts a login with token type 18, and sets LOGIN_ERROR
 * as the error event. Errors are posted on the same response object used for success.
 */
public class Login_weibo_by_access_token extends BaseAuth {
    Login_weibo_by_access_token_response response = new Login_weibo_by_access_token_response();

    public void onEvent(Login_weibo_by_access_token_request requestEvent) {
        helper = HelperCenter.get(AuthHelper.class, this, "LOGIN");
        helper.loginByTokenType(requestEvent.uid, requestEvent.access_token, 18);
        helper.setErrorCallbackEvent("LOGIN_ERROR");
    }

    @OnEvent("LOGIN")
    public void login(UserDTO user) {
        User userInfo = user.getUser();
        // The database check, encodeUser and the UserManager save all run before postEvent, so the
        // response is sent only after each of them has returned.
        AxtDataBaseHelper.resetDatabaseIfNecessary(userInfo);
        encodeUser(userInfo);
        UserManager.getInstance().createUserWithAdditionInfo(user);
        postEvent(response.setDataToResponseEvent(userInfo));
    }

    @OnEvent("LOGIN_ERROR")
    public void setLoginError(HelperError error) {
        postEvent(response.setErrMsgToResponseEvent(error));
    }

}
