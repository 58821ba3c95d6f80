/*
 * Answers teacher-info requests addressed to this subscriber. The request is stored and
 * TeacherHelper fetches the teacher remotely. The success callback then rebuilds the answer from
 * local data: the session user's teacher, plus schools and classes when the request's embedded
 * value names them. Helper failures are posted through the shared response field instead.
 */
package com.alvivel.axt.subscriber.server.tinfos;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.SchoolTeacherManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_teacher_info extends BaseSubscriber{

	public static final String GET_TEACHER_INFO = "GET_TEACHER_INFO";
	public static final String GET_TEACHER_INFO_ERR = "GET_TEACHER_INFO_ERR";
	Get_teacher_info_request request ;
	/**
	 * Carries the version stamp for error replies only; success replies are built fresh in
	 * doProcess.
	 */
	Get_teacher_info_response responseEvent = new Get_teacher_info_response();
    
	public void onEvent(Get_teacher_info_request event){
		// Requests meant for another subscriber are logged and dropped before any state changes.
		if(!event.belongTo(this)){
			LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
			return;
		}

		// Kept for doProcess, which answers with this request's embedded list and stamp.
		this.request = event ;

		responseEvent.versionStamp = event.versionStamp;

		// The name given here matches the @OnEvent handler below that gets the success result; the
		// error name routes failures to setGetTeacherInfoErr.
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_TEACHER_INFO);
		helper.setErrorCallbackEvent(GET_TEACHER_INFO_ERR);
		helper.getTeacherInfoRemote(event.embedded);
	}

	@OnEvent(GET_TEACHER_INFO)
	public void setGetTeacherInfo(Teacher data){
		// The teacher passed in is not read; doProcess looks it up again locally.
		doProcess();
		
	}
	@OnEvent(GET_TEACHER_INFO_ERR)
	public void setGetTeacherInfoErr(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
	
	private void doProcess(){
		AxtSession session = AxtApplication.getCurrentSession();
		//statuscode: 1 success, 2 fail
				Get_teacher_info_response responseEvent = new Get_teacher_info_response();
				try {
					// A null session or user throws here and ends in the catch below as a fail
					// reply.
					Teacher teacher = TeacherManager.getInstance().getByUserId(session.getUser().getId());
					// No local teacher still yields a success reply, with null data.
					if ( teacher == null ) {
					} else {
						// embedded acts as a name filter: with "schools" and "clazzs" both
						// present, both lists are filled; null skips both.
						if(request.embedded!=null){
							if(request.embedded.contains("schools")){
								teacher.schools = SchoolTeacherManager.getInstance().getSchoolsByTeacherId(teacher.getId());
							}
							if(request.embedded.contains("clazzs")){
								teacher.clazzs = ClazzTeacherManager.getInstance().getClazzsByTeacherId(teacher.getId());
							}
						}
					}
					responseEvent.statusCode = EventStatus.success;
					responseEvent.data = teacher;
					responseEvent.versionStamp = request.versionStamp;
					CommonApplication.getEventBus().post(responseEvent);
				} catch (Exception e) {
					LogUtil.e(e);
					responseEvent.statusCode = EventStatus.fail;
					responseEvent.description = e.getMessage();
					responseEvent.versionStamp = request.versionStamp;
					CommonApplication.getEventBus().post(responseEvent);
				}
	}
	
}
