/*
 * Looks up classes by a code on the server and answers with a response event. onEvent gets a
 * ClazzHelper tied to this subscriber under the success event name, names the error event, then
 * starts the remote call. The helper's result reaches one of the two annotated callbacks, which
 * post the response filled with either the class list or the error.
 */
package com.alvivel.axt.subscriber.server.clazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.clazzs.Get_clazzs_request;
import com.alvivel.axt.event.clazzs.Get_clazzs_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_clazzs extends BaseSubscriber {
	public static final String GET_CLAZZ_BY_CODE = "GET_CLAZZ_BY_CODE";
	public static final String GET_CLAZZ_BY_CODE_ERR = "GET_CLAZZ_BY_CODE_ERR";

	/**
	 * One instance serves every request, so each callback overwrites its contents before posting
	 * it.
	 */
	Get_clazzs_response responseEvent = new Get_clazzs_response();

	public void onEvent(Get_clazzs_request requestEvent) {
		ClazzHelper clazzHelper = HelperCenter.get(ClazzHelper.class, this, GET_CLAZZ_BY_CODE);
		clazzHelper.setErrorCallbackEvent(GET_CLAZZ_BY_CODE_ERR);
		clazzHelper.getClazzByCodeRemote(requestEvent.code);
	}

	@OnEvent(GET_CLAZZ_BY_CODE)
	public void setGetClazzByCode(List<Clazz> clazzs) {
		postEvent(responseEvent.setDataToResponseEvent(clazzs));
	}

	@OnEvent(GET_CLAZZ_BY_CODE_ERR)
	public void setGetClazzByCodeErr(HelperError error) {
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
