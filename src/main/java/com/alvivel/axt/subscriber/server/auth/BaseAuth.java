/*
 * Holds the LOGIN and LOGIN_ERROR event keys and an AuthHelper field for subclasses, plus
 * encodeUser. encodeUser logs the user, replaces its secure_token in place with the value
 * User.encodeSecureToken returns, then installs a new AxtSession built from that same user.
 */
package com.alvivel.axt.subscriber.server.auth;

import android.util.Log;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.AuthHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class BaseAuth extends BaseSubscriber {

    public static final String LOGIN = "LOGIN";
    public static final String LOGIN_ERROR = "LOGIN_ERROR";

    protected AuthHelper helper;

    public static void encodeUser(User user) {
        Log.e("用户信息：",user.toString());

        String secure_token = User.encodeSecureToken(user.secure_token);
        user.secure_token = secure_token;

        AxtApplication.setCurrentSession(new AxtSession(user), true);
    }

}
