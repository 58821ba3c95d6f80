/*
 * Builds the request objects for a password change, registration and password reset through
 * OauthRemoteManager. Each request is handed to dispatchRemoteEvent from BaseHelper. Each method
 * only forwards its arguments and returns nothing, so the answer reaches listeners later and is
 * not returned to the caller.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.remote.OauthRemoteManager;
import com.alvivel.axt.model.User;

/**
 * Account requests over Ion: change password (answers the User), register (a UserDTO) and reset
 * password (a DataMap).
 */
public class OauthHelper extends BaseHelper<User> {

    public void changePasswordRemote(String mobilePhone, String clientMac, String password, String clientName, String newPassword) {
        dispatchRemoteEvent(OauthRemoteManager.createRequestObject2ChangePassword(mobilePhone, clientMac, password, clientName, newPassword));
    }

    public void registerRemote(String mobilePhone, String verifyCode, String password) {
        dispatchRemoteEvent(OauthRemoteManager.createRequestObject2Register(mobilePhone, verifyCode, password));
    }

    public void resetPasswordRemote(String mobilePhone, String verifyCode, String password) {
        dispatchRemoteEvent(OauthRemoteManager.createRequestObject2ResetPassword(mobilePhone, verifyCode, password));
    }
}
