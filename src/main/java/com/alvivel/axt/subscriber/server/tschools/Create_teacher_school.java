/*
 * Asks the server, through TeacherHelper, to create a teacher-school link for the request's
 * school_id. It then posts the returned School, or the helper's error, as a
 * Create_teacher_school_response.
 */
package com.alvivel.axt.subscriber.server.tschools;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tschools.Create_teacher_school_request;
import com.alvivel.axt.event.tschools.Create_teacher_school_response;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Create_teacher_school extends BaseSubscriber{

	public static final String CREATE_TEACHER_SCHOOL = "CREATE_TEACHER_SCHOOL";
	public static final String CREATE_TEACHER_SCHOOL_ERR = "CREATE_TEACHER_SCHOOL_ERR";
    /**
     * One response object serves every request to this subscriber; each reply refills it before
     * posting.
     */
    Create_teacher_school_response responseEvent = new Create_teacher_school_response();
	public void onEvent(Create_teacher_school_request event){
		// The success name here pairs with setCreateTeacherSchool below; failures go to the _ERR
		// handler.
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, CREATE_TEACHER_SCHOOL);
		helper.setErrorCallbackEvent(CREATE_TEACHER_SCHOOL_ERR);
		helper.createTeacherSchoolRemote(event.school_id);
	}

	@OnEvent(CREATE_TEACHER_SCHOOL)
	public void setCreateTeacherSchool(School data){
		postEvent(responseEvent.setDataToResponseEvent(data));
	}
	@OnEvent(CREATE_TEACHER_SCHOOL_ERR)
	public void setCreateTeacherSchoolErr(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
