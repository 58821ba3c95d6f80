/*
 * Loads a course by id from the remote side through a CourseHelper and posts a Get_course_response
 * holding the Course or the HelperError. onEvent starts the call, and the two @OnEvent methods,
 * bound to the same tags passed to the helper, finish it.
 */
package com.alvivel.axt.subscriber.server.course;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.course.Get_course_request;
import com.alvivel.axt.event.course.Get_course_response;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.service.CourseHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_course extends BaseSubscriber {

	public static final String GET_COURSE_BY_ID = "GET_COURSE_BY_ID";
	public static final String GET_COURSE_BY_ID_ERR = "GET_COURSE_BY_ID_ERR";
	
	Get_course_response responseEvent = new Get_course_response();

	public void onEvent(Get_course_request requestEvent) {
		CourseHelper helper = HelperCenter.get(CourseHelper.class, this, GET_COURSE_BY_ID);
		// The error tag is set before the fetch starts, so a failure is delivered to
		// setGetCourseByIdErr.
		helper.setErrorCallbackEvent(GET_COURSE_BY_ID_ERR);
		helper.getCourseByIdRemote(requestEvent.course_id);
	}

	@OnEvent(GET_COURSE_BY_ID)
	public void setGetCourseById(Course course) {
			postEvent(responseEvent.setDataToResponseEvent(course));
	}

	@OnEvent(GET_COURSE_BY_ID_ERR)
	public void setGetCourseByIdErr(HelperError err) {
			postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
}
