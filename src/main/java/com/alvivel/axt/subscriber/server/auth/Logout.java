/*
 * Asks the server to log out and, when it answers, sets IS_DEFUALT_URL to false and URL_CHANGE to
 * true in the configuration. No error key is registered and no response event is posted, so
 * callers get no reply from this subscriber.
 */
package com.alvivel.axt.subscriber.server.auth;

import android.util.Log;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.event.auth.Logout_request;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.AuthHelper;

public class Logout extends BaseAuth {


    public static final String LOGOUT = "LOGOUT";

    public void onEvent(Logout_request requestEvent) {
        helper = HelperCenter.get(AuthHelper.class, this, LOGOUT);
        helper.logout();
    }


    @OnEvent(LOGOUT)
    public void logout(DataMap dataMap) {
        AxtConfiguration.put("IS_DEFUALT_URL", false);
        AxtConfiguration.put("URL_CHANGE", true);
        Log.e("还原默认URL", "invoke");

    }


}
