/*
 * Creates a clazz on the server. The request's fields are copied into a new Clazz, which is handed
 * to ClazzHelper.createClazz, and the Clazz or HelperError that comes back through the tagged
 * @OnEvent callbacks is posted as a Create_clazz_response.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Create_clazz_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ClazzHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Create_clazz extends BaseSubscriber {

	public static final String CREATE_CLAZZ = "CREATE_CLAZZ";
	public static final String CREATE_CLAZZ_ERR = "CREATE_CLAZZ_ERR";
	
	Create_clazz_response responseEvent = new Create_clazz_response();
	
	public void onEvent(Create_clazz_request requestEvent){
		ClazzHelper helper = HelperCenter.get(ClazzHelper.class, this, CREATE_CLAZZ);
		helper.setErrorCallbackEvent(CREATE_CLAZZ_ERR);
		helper.createClazz(setClazzByRequest(requestEvent));
	}
	
	@OnEvent(CREATE_CLAZZ)
	@SuppressWarnings("unchecked")
	public void setCreateClazz(Clazz clazz) {
			postEvent(responseEvent.setDataToResponseEvent(clazz));
	}

	@OnEvent(CREATE_CLAZZ_ERR)
	@SuppressWarnings("unchecked")
	public void setCreateClazzErr(HelperError err) {
			postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
	
	/**
	 * Builds the Clazz to send by copying the school, name, start and end time, course, icon and
	 * teaching description from the request. No field is checked here.
	 */
	private Clazz setClazzByRequest(Create_clazz_request requestEvent){
		Clazz clazz = new Clazz();
		clazz.setSchoolId(requestEvent.school_id);
		clazz.setClazzName(requestEvent.clazz_name);
		clazz.setStartAndEndTime(requestEvent.start_time,requestEvent.end_time);
		clazz.setCourseId(requestEvent.course_id);
		clazz.setIconId(requestEvent.clazz_icon_id);
		clazz.setTeachingDesc(requestEvent.teaching_desc);
		return clazz;
	}
}
