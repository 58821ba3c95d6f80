/*
 * Fetches one clazz by id through a ClazzHelper and answers with a Clazzs_get_clazz_by_id_response
 * carrying either the Clazz or a HelperError. The helper is tagged with the two constants that the
 * @OnEvent callbacks listen on.
 */
package com.alvivel.axt.subscriber.server.clazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.clazzs.Clazzs_Get_clazz_by_id_request;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Clazzs_get_clazz_by_id extends BaseSubscriber {

	public static final String CLAZZS_GET_CLAZZ_BY_ID = "CLAZZS_GET_CLAZZ_BY_ID";
	public static final String CLAZZS_GET_CLAZZ_BY_ID_ERR = "CLAZZS_GET_CLAZZ_BY_ID_ERR";
	
	Clazzs_get_clazz_by_id_response responseEvent = new Clazzs_get_clazz_by_id_response();

	public void onEvent(Clazzs_Get_clazz_by_id_request requestEvent) {
		// The stamp is copied before the fetch so that the response posted later carries it.
		// Because the response object is a shared field, a newer request replaces the stamp.
		responseEvent.versionStamp = requestEvent.versionStamp;

		ClazzHelper helper = HelperCenter.get(ClazzHelper.class, this, CLAZZS_GET_CLAZZ_BY_ID);
		helper.setErrorCallbackEvent(CLAZZS_GET_CLAZZ_BY_ID_ERR);
		helper.getClazzById(requestEvent.clazz_id, requestEvent.embedded);
	}

	@OnEvent(CLAZZS_GET_CLAZZ_BY_ID)
	public void setClazzsGetClazzById(Clazz clazz) {
			postEvent(responseEvent.setDataToResponseEvent(clazz));
	}

	@OnEvent(CLAZZS_GET_CLAZZ_BY_ID_ERR)
	public void setClazzsGetClazzByIdErr(HelperError err) {
			postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
}
