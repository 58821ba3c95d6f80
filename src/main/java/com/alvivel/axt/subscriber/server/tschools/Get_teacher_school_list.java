/*
 * Fetches the teacher school list from the server for requests addressed to this subscriber and
 * forwards the result. A success reply is aimed at the db-package Get_teacher_school_list
 * subscriber; an error reply is posted without a target being set here.
 */
package com.alvivel.axt.subscriber.server.tschools;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tschools.Get_teacher_school_list_request;
import com.alvivel.axt.event.tschools.Get_teacher_school_list_response;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_teacher_school_list extends BaseSubscriber{

	public static final String GET_TEACHER_SCHOOL_LIST = "GET_TEACHER_SCHOOL_LIST";
	public static final String GET_TEACHER_SCHOOL_LIST_ERR = "GET_TEACHER_SCHOOL_LIST_ERR";
    Get_teacher_school_list_response responseEvent = new Get_teacher_school_list_response();
	public void onEvent(Get_teacher_school_list_request event){
		// Requests for other subscribers are logged with their belongTo result and skipped.
		if(!event.belongTo(this)){
			LogUtil.d("事件skip："+event.toString()+","+event.belongTo(this));
			return;
		}


		// The stamp is copied now so either reply carries it; a later request overwrites it on the
		// shared response.
		responseEvent.versionStamp = event.versionStamp;
		
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_TEACHER_SCHOOL_LIST);
		helper.setErrorCallbackEvent(GET_TEACHER_SCHOOL_LIST_ERR);
		helper.getTeacherSchoolListRemote();
	}

	@OnEvent(GET_TEACHER_SCHOOL_LIST)
	public void setGetTeacherSchoolList(List<School> data){
		// Routes the success reply to the db-package subscriber of the same name rather than to
		// this server-side one.
		responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.tschools.Get_teacher_school_list.class;
		postEvent(responseEvent.setDataToResponseEvent(data));
	}
	
	@OnEvent(GET_TEACHER_SCHOOL_LIST_ERR)
	public void setGetTeacherSchoolListErr(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
