/*
 * Sends a name, gender and email to the server and reports the result as a response event. Before
 * the call, onEvent copies the request's inner extra data and the request itself onto the shared
 * response, so the posted response carries both. On success the session user is marked finished
 * before the updated User is posted; on failure the error is posted instead.
 */
package com.alvivel.axt.subscriber.server.infos;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.infos.Update_base_user_info_request;
import com.alvivel.axt.event.infos.Update_base_user_info_response;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.InformationHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_base_user_info extends BaseSubscriber {
	public static final String UPDATE_BASE_USER_INFO = "UPDATE_BASE_USER_INFO";
	public static final String UPDATE_BASE_USER_INFO_ERR = "UPDATE_BASE_USER_INFO_ERR";

	Update_base_user_info_response responseEvent = new Update_base_user_info_response();

	public void onEvent(Update_base_user_info_request requestEvent) {
		responseEvent.setInnerExtraData(requestEvent.getInnerExtraData());
		responseEvent.request = requestEvent;
		InformationHelper infoService = HelperCenter.get(InformationHelper.class, this, UPDATE_BASE_USER_INFO);
		infoService.setErrorCallbackEvent(UPDATE_BASE_USER_INFO_ERR);
		infoService.updateUserBaseInfoRemote(requestEvent.name, requestEvent.gender, requestEvent.email);
	}
	
	@OnEvent(UPDATE_BASE_USER_INFO)
	public void setUpdateBaseUserInfo(User user) {
	    // Flags the session's user, not the User returned by the server, and does so before
	    // postEvent, so receivers of the response already find the flag set.
	    AxtApplication.getCurrentSession().getUser().setStateFinished(true);
	    postEvent(responseEvent.setDataToResponseEvent(user));
	}

	@OnEvent(UPDATE_BASE_USER_INFO_ERR)
	public void setUpdateBaseUserInfoErr(HelperError error) {
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
	
}
