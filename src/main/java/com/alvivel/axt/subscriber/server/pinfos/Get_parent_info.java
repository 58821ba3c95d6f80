/*
 * Serves a parent-info request by asking a ParentHelper for the parent described by the request's
 * links. It then posts a Get_parent_info_response aimed at the database-side subscriber of the
 * same simple name. Requests that belongTo does not assign to this instance are logged and
 * dropped.
 */
package com.alvivel.axt.subscriber.server.pinfos;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pinfos.Get_parent_info_request;
import com.alvivel.axt.event.pinfos.Get_parent_info_response;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_parent_info extends BaseSubscriber {

	public static final String GET_PARENT_INFO = "GET_PARENT_INFO";
	public static final String GET_PARENT_INFO_ERR = "GET_PARENT_INFO_ERR";

	private String links;

	Get_parent_info_response responseEvent = new Get_parent_info_response();

	public void onEvent(Get_parent_info_request requestEvent) {
		// Returning here means no helper call is made and no response is posted for that request.
		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
			return;
		}
		this.links = requestEvent.links;
		ParentHelper helper = HelperCenter.get(ParentHelper.class, this, GET_PARENT_INFO);
		helper.setErrorCallbackEvent(GET_PARENT_INFO_ERR);
		helper.getParentInfos(requestEvent.links);
	}

	@OnEvent(GET_PARENT_INFO)
	public void setGetParentInfo(Parent parent) {
		// The name is fully qualified because the target class shares the simple name
		// Get_parent_info with this class. The error path sets the same destination.
		responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pinfos.Get_parent_info.class;
			postEvent(responseEvent.setDataToResponseEvent(parent));
	}

	@OnEvent(GET_PARENT_INFO_ERR)
	public void setGetParentInfoErr(HelperError err) {
		responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pinfos.Get_parent_info.class;
			postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
}
