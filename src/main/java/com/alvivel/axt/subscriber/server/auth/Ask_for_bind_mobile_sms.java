/*
 * Asks the server to send an SMS code for binding a mobile number and turns the reply or error
 * into one response event. onEvent saves the request's version stamp, gets an InformationHelper
 * that calls back this object under the two keys, and starts the remote call. The matching
 * @OnEvent method then stamps the shared response object and posts it.
 */
package com.alvivel.axt.subscriber.server.auth;

import android.util.Log;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.auth.Ask_for_bind_mobile_sms_request;
import com.alvivel.axt.event.auth.Ask_for_bind_mobile_sms_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.InformationHelper;

public class Ask_for_bind_mobile_sms extends BaseAuth {


    public static final String ASK_FOR_BIND_MOBILE_SMS_RESPONSE = "ASK_FOR_BIND_MOBILE_SMS_RESPONSE";
    public static final String ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR = "ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR";

    /**
     * One response object serves every request this subscriber handles, so each callback sets its
     * stamp and content before posting.
     */
    Ask_for_bind_mobile_sms_response responseEvent = new Ask_for_bind_mobile_sms_response();

    public void onEvent(Ask_for_bind_mobile_sms_request request) {
        if (!request.belongTo(this)) {
            Log.d(getClass().getSimpleName(), "事件 skip " + request.toString() + "," + request.belongTo(this));
            return;
        }
        // Saved here and reapplied in the callbacks, because the callbacks receive only the server
        // data or error, not the request.
        getVersionStamp(request);
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, ASK_FOR_BIND_MOBILE_SMS_RESPONSE);
        helper.setErrorCallbackEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR);
        helper.getMobileSmsRemote(request.mobile_phone);
    }

    @OnEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE)
    public void setAskForBindMobileSmsResponse(DataMap data) {
        setVersionStamp(responseEvent);
        postEvent(responseEvent.setDataToResponseEvent(data));
    }


    @OnEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR)
    public void setAskForBindMobileSmsResponseErr(HelperError helperError) {
        setVersionStamp(responseEvent);
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));

    }




}
