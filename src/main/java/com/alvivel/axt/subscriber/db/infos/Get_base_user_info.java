/*
 * Answers a base-user-info request by posting a response that carries the current session's user.
 * The work runs on the calling thread, and any exception is reported as a fail response carrying
 * its message.
 */
package com.alvivel.axt.subscriber.db.infos;

import android.content.Context;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.infos.Get_base_user_info_request;
import com.alvivel.axt.event.infos.Get_base_user_info_response;

public class Get_base_user_info {
	static Context context = CommonApplication.getContext();
	public void onEvent(final Get_base_user_info_request requestEvent) {
		// A request meant for another handler is logged and ignored, so no response is posted.
		if(!requestEvent.belongTo(this)){
			LogUtil.d("事件:skip " + requestEvent.toString() + ","
					+ requestEvent.belongTo(this));
			return;
		}
		final AxtSession session = AxtApplication.getCurrentSession();
		final Get_base_user_info_response responseEvent = new Get_base_user_info_response();
		try {
			responseEvent.statusCode = EventStatus.success;
			// A null session makes this line throw, and the catch turns that into a fail response.
			responseEvent.data = session.getUser();
			CommonApplication.getEventBus().post(responseEvent);
		} catch (Exception exception) {
			LogUtil.e(exception);
			responseEvent.statusCode = EventStatus.fail;
			responseEvent.description = exception.getMessage();
			CommonApplication.getEventBus().post(responseEvent);
		}
		
	}
}
