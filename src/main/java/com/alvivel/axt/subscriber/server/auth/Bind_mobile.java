/*
 * Binds a mobile number to an account through a remote InformationHelper call and posts the
 * outcome as a Bind_mobile_response. The request supplies phone, verification code, password and
 * client identity. On success the returned user passes through encodeUser before being posted; on
 * error the helper's error is put into the same response object.
 */
package com.alvivel.axt.subscriber.server.auth;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Bind_mobile_request;
import com.alvivel.axt.event.auth.Bind_mobile_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.InformationHelper;

public class Bind_mobile extends BaseAuth {

    public static final String BIND_MOBILE = "BIND_MOBILE";
    public static final String BIND_MOBILE_ERR = "BIND_MOBILE_ERR";


    Bind_mobile_response responseEvent = new Bind_mobile_response();

    public void onEvent(Bind_mobile_request request) {
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, BIND_MOBILE);
        // Errors from the helper are routed to setBindMobileErr through this key instead of the
        // success key.
        helper.setErrorCallbackEvent(BIND_MOBILE_ERR);
        helper.bindMobileRemote(request.mobile_phone, request.verify_code, request.password,request.client_mac, request.client_name);
    }

    @OnEvent(BIND_MOBILE)
    public void setBindMobile(User user) {
        // Runs before posting, so receivers get the user in the form encodeUser leaves it.
        encodeUser(user);
        postEvent(responseEvent.setDataToResponseEvent(user));
    }

    @OnEvent(BIND_MOBILE_ERR)
    public void setBindMobileErr(HelperError err) {
        postEvent(responseEvent.setErrMsgToResponseEvent(err));
    }

}
