/*
 * Sends a teacher's area and address to the server through TeacherHelper and posts the outcome as
 * an Update_teacher_info_response. On success the reply holds the teacher taken from the returned
 * user; otherwise it holds the helper's error. One response object is kept per subscriber and
 * refilled for each request.
 */
package com.alvivel.axt.subscriber.server.tinfos;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tinfos.Update_teacher_info_request;
import com.alvivel.axt.event.tinfos.Update_teacher_info_response;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_teacher_info extends BaseSubscriber{

	public static final String UPDATE_TEACHER_INFO = "UPDATE_TEACHER_INFO";
	public static final String UPDATE_TEACHER_INFO_ERR = "UPDATE_TEACHER_INFO_ERR";
    Update_teacher_info_response responseEvent = new Update_teacher_info_response();
	public void onEvent(Update_teacher_info_request event){
		
		// The request and its inner extra data are copied onto the response before the call, so
		// both reply paths carry them.
		responseEvent.request = event;
		responseEvent.setInnerExtraData(event.getInnerExtraData());
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, UPDATE_TEACHER_INFO);
		helper.setErrorCallbackEvent(UPDATE_TEACHER_INFO_ERR);
		// Only area_id and address are sent; the two other arguments are null.
		helper.updateTeacherInfoRemote(event.area_id , event.address , null, null);
	}

	@OnEvent(UPDATE_TEACHER_INFO)
	public void setUpdateTeacherInfo(UserDTO data){
		postEvent(responseEvent.setDataToResponseEvent(data.getTeacher()));
	}
	@OnEvent(UPDATE_TEACHER_INFO_ERR)
	public void setUpdateTeacherInfoErr(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
