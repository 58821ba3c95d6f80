/*
 * Loads the classes linked to a passport id from local storage on the background executor. It
 * optionally attaches students, teachers and course to each one, sorts the list by creation time,
 * and posts it as a success response. Any exception becomes a fail response carrying its message.
 * Nothing is posted when the session is invalid.
 */
package com.alvivel.axt.subscriber.db.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_response;
import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;

import java.util.List;

public class Get_child_clazz_list {

	public void onEvent(final Get_child_clazz_list_request requestEvent) {
		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString() + ","
					+ requestEvent.belongTo(this));
			return;
		}
		final AxtSession session = AxtApplication.getCurrentSession();
		if (session.isValid()) {
			TaskExecutor.getExecutor().execute(new Runnable() {
				@Override
				public void run() {
					doProcess(requestEvent);
				}
			});
		}

	}

    private void doProcess(Get_child_clazz_list_request requestEvent) {
        Get_child_clazz_list_response responseEvent = new Get_child_clazz_list_response();
        responseEvent.wrap(requestEvent);
        try {

            List<Clazz> clazzs = ClazzStudentManager.getInstance().getClazzsByPassportId(
                    requestEvent.passport_id);

            // A null embedded skips all enrichment instead of failing, unlike the single-class
            // handler.
            if (clazzs != null && clazzs.size() > 0 && requestEvent.embedded != null) {
                for (Clazz clazz : clazzs) {
                    if (requestEvent.embedded.contains("students")) {
                        clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(
                                clazz.getId()));
                    }
                    if (requestEvent.embedded.contains("teachers")) {
                        // Teachers are fetched here by class id, whereas the single-class handler
                        // uses setUserToTeachersByClazz.
                        clazz.setTeachers(TeacherManager.getInstance().queryTeachersOfClazz(
                                clazz.getId()));
                    }
                    if (requestEvent.embedded.contains("course") &&
                            clazz.getCourseId() != null) {
                        clazz.setCourse(CourseManager.getInstance().setCourseCategoryByClazz(clazz));
                    }

                }
            }

            // Sorting is applied only to a non-empty list. A null or empty result is posted
            // unchanged as success data.
            if (clazzs != null && clazzs.size() > 0) {
                clazzs = Clazz.sortClazzsByCreatedAt(clazzs);
            }
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = clazzs;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception exception) {
            LogUtil.e(exception);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = exception.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }

    }
}
