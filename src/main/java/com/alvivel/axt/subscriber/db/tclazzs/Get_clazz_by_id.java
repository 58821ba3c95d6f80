/*
 * Builds one class record for the current user, if that user has a teacher row, and posts it on
 * the event bus. onEvent filters with belongTo and hands the request to the executor, where
 * doProcess runs. doProcess first resolves a teacher id from the session user. It then loads the
 * class by clazz_id and attaches students, teachers and course according to the names in the
 * embedded list, and always attaches the school and an icon URL. Every response, whether success
 * or fail, copies the request's versionStamp before it is posted.
 */
package com.alvivel.axt.subscriber.db.tclazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.School;
import com.alvivel.axt.model.Teacher;

import java.util.List;

public class Get_clazz_by_id {
    @SuppressWarnings("unused")
    public void onEvent(final Get_clazz_by_id_request requestEvent) {
        // Requests not meant for this subscriber are logged and dropped with no response.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString()
                    + "," + requestEvent.belongTo(this));
            return;
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    void doProcess(final Get_clazz_by_id_request requestEvent) {
        AxtSession session = AxtApplication.getCurrentSession();
        Get_clazz_by_id_response responseEvent = new Get_clazz_by_id_response();
        try {
            Clazz clazz = null;
            // Only the first teacher row matters. Its id acts only as a gate, since the class is
            // then fetched by clazz_id alone.
            List<Teacher> teachers = TeacherManager.getInstance().queryForEq("user_id", session.getUser().getId());
            String teacherId = null;
            if (teachers != null && teachers.size() > 0) {
                teacherId = teachers.get(0).getId();
            }
            // A user without a teacher row gets success with null data rather than a failure.
            if (teacherId == null) {
                responseEvent.statusCode = EventStatus.success;
                responseEvent.data = clazz;
            } else {
                // Each embedded name adds one lookup. For example, embedded ["students", "course"]
                // attaches the student list and, only if the class has a course id, the course.
                clazz = ClazzManager.getInstance().queryForId(requestEvent.clazz_id);

                if (requestEvent.embedded.contains("students")) {
                    clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(clazz.getId()));
                }
                if (requestEvent.embedded.contains("teachers")) {
                    clazz.setTeachers(TeacherManager.getInstance().setUserToTeachersByClazz(clazz));
                }
                // The course lookup also needs a non-null course id, so a class without one keeps
                // its course unset even when "course" is requested.
                if (requestEvent.embedded.contains("course") && clazz.getCourseId() != null) {
                    clazz.setCourse(CourseManager.getInstance().setCourseCategoryByClazz(clazz));
                }
                // The school is attached to every class found, whatever the embedded list says.
                School school = SchoolManager.getInstance().queryForId(clazz.getSchoolId());
                clazz.setSchool(school);
                Resource resource = ResourceManager.getInstance().queryForId(clazz.getIconId());
                // oldIconUrl is set only when the icon resource exists and has files; otherwise
                // the field is left as the class already had it.
                if (resource != null && resource.getFiles()!= null) {
                    clazz.oldIconUrl = resource.getMinPhotoAvatar();
                }
                responseEvent.statusCode = EventStatus.success;
                responseEvent.data = clazz;
            }
            // The stamp is set after the branch so both success outcomes carry it; the catch block
            // sets it again for failures.
            responseEvent.versionStamp = requestEvent.versionStamp;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            // Any exception from the lookups above ends up here and is reported with its message.
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            responseEvent.versionStamp = requestEvent.versionStamp;
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
