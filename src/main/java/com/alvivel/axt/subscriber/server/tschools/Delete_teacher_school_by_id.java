/*
 * Asks the server, through TeacherHelper, to remove the teacher-school entry for the request's
 * school_id. It then posts the School the helper returns, or its error, as a
 * Delete_teacher_school_by_id_response.
 */
package com.alvivel.axt.subscriber.server.tschools;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tschools.Delete_teacher_school_by_id_request;
import com.alvivel.axt.event.tschools.Delete_teacher_school_by_id_response;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Delete_teacher_school_by_id extends BaseSubscriber{

	public static final String DELETE_TEACHER_SCHOOL_BY_ID = "DELETE_TEACHER_SCHOOL_BY_ID";
	public static final String DELETE_TEACHER_SCHOOL_BY_ID_ERR = "DELETE_TEACHER_SCHOOL_BY_ID_ERR";
	/**
	 * Created once and reused for every reply this subscriber posts.
	 */
	Delete_teacher_school_by_id_response responseEvent = new Delete_teacher_school_by_id_response();
    
	/**
	 * Every request is handled; unlike the list and info subscribers, there is no belongTo check.
	 */
	public void onEvent(Delete_teacher_school_by_id_request event){
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, DELETE_TEACHER_SCHOOL_BY_ID);
		helper.setErrorCallbackEvent(DELETE_TEACHER_SCHOOL_BY_ID_ERR);
		helper.deleteTeacherSchoolByIdRemote(event.school_id);
	}
	

	/**
	 * Receives the helper's success result because DELETE_TEACHER_SCHOOL_BY_ID was the name given
	 * to HelperCenter.get.
	 */
	@OnEvent(DELETE_TEACHER_SCHOOL_BY_ID)
	public void setDeleteTeacherSchoolById(School data){
		postEvent(responseEvent.setDataToResponseEvent(data));
	}
	@OnEvent(DELETE_TEACHER_SCHOOL_BY_ID_ERR)
	public void setDeleteTeacherSchoolByIdErr(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
