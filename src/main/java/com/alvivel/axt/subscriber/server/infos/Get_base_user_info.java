/*
 * Fetches basic user information from the server and answers with a response event. onEvent gets
 * an InformationHelper tied to this subscriber under the success event name and sets the error
 * event before starting the request. The outcome lands in setGetUserBaseInfo, which posts the
 * User, or in setGetUserBaseInfoErr, which posts the error.
 */
package com.alvivel.axt.subscriber.server.infos;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.infos.Get_base_user_info_request;
import com.alvivel.axt.event.infos.Get_base_user_info_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.InformationHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_base_user_info extends BaseSubscriber {
	public static final String GET_USER_BASE_INFO = "GET_USER_BASE_INFO";
	public static final String GET_USER_BASE_INFO_ERR = "GET_USER_BASE_INFO_ERR";

	/**
	 * Reused across requests; each callback fills it again before posting it.
	 */
	Get_base_user_info_response responseEvent = new Get_base_user_info_response();

	public void onEvent(Get_base_user_info_request requestEvent) {
		InformationHelper infoService = HelperCenter.get(InformationHelper.class, this, GET_USER_BASE_INFO);
		infoService.setErrorCallbackEvent(GET_USER_BASE_INFO_ERR);
		infoService.getUserBaseInfoRemote();
	}
	
	@OnEvent(GET_USER_BASE_INFO)
	public void setGetUserBaseInfo(User userInfo) {
		postEvent(responseEvent.setDataToResponseEvent(userInfo));
	}

	@OnEvent(GET_USER_BASE_INFO_ERR)
	public void setGetUserBaseInfoErr(HelperError error) {
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
