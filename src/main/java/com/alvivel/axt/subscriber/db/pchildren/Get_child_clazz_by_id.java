/*
 * Looks up one class by id in local storage on the background executor. It attaches the related
 * students, teachers or course that the request lists in embedded, then posts the class as a
 * success response. Nothing is posted when the session is invalid or when no class has that id.
 */
package com.alvivel.axt.subscriber.db.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;

public class Get_child_clazz_by_id {

	public void onEvent(final Get_child_clazz_by_id_request requestEvent) {
		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString() + ","
					+ requestEvent.belongTo(this));
			return;
		}
		final AxtSession session = AxtApplication.getCurrentSession();
		// With an invalid session the request is dropped silently, with no fail response.
		if (session.isValid()) {
			TaskExecutor.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					doProcess(requestEvent);
				}
			});
		}
	}

	void doProcess(Get_child_clazz_by_id_request requestEvent) {
		Get_child_clazz_by_id_response responseEvent = new Get_child_clazz_by_id_response();
		responseEvent.wrap(requestEvent);
		Clazz clazz = ClazzManager.getInstance().queryForId(requestEvent.clazz_id);
		// An unknown id leaves the response unposted, so listeners receive nothing for this
		// request.
		if (clazz != null) {
			// Each related kind is loaded only when named. For example, an embedded value listing
			// students and course fills those two and leaves teachers unset.
			if (requestEvent.embedded.contains("students")) {
				clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(clazz.getId()));
			}
			if (requestEvent.embedded.contains("teachers")) {
				clazz.setTeachers(TeacherManager.getInstance().setUserToTeachersByClazz(clazz));
			}

			// The course is skipped for a class without a course id, even when embedded requests
			// it.
			if (requestEvent.embedded.contains("course") && clazz.getCourseId() != null) {
				clazz.setCourse(CourseManager.getInstance().setCourseCategoryByClazz(clazz));
			}

			responseEvent.statusCode = EventStatus.success;
			responseEvent.data = clazz;
			CommonApplication.getEventBus().post(responseEvent);
		}
	}
}
