/*
 * Logs a user in by phone and password and stores the result locally. onEvent checks ownership and
 * starts AuthHelper.loginByPhone with callbacks keyed LOGIN and LOGIN_ERROR. On success the
 * returned user drives a possible database reset, passes through encodeUser, and is saved with its
 * additional information; only then is it posted. Errors are posted without touching local data.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.event.auth.Login_request;
import com.alvivel.axt.event.auth.Login_response;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.service.HelperError;

public class Login extends BaseAuth {


    Login_response responseEvent = new Login_response();

    public void onEvent(Login_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        helper = HelperCenter.get(AuthHelper.class, this,"LOGIN");
        helper.setErrorCallbackEvent("LOGIN_ERROR");
        helper.loginByPhone(requestEvent.mobile_phone, requestEvent.password);
    }

    @OnEvent("LOGIN")
    private void login(UserDTO userDTO) {
        User user = userDTO.getUser();
        // Ordered before the save below, so whatever this does to the database happens before the
        // new user data is written.
        AxtDataBaseHelper.resetDatabaseIfNecessary(user);
        encodeUser(user);
        UserManager.getInstance().createUserWithAdditionInfo(userDTO);
        postEvent(responseEvent.setDataToResponseEvent(user));
    }

    @OnEvent("LOGIN_ERROR")
    public void setLoginError(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }
}
