/*
 * Answers a request for one class record from the local store. onEvent filters events addressed to
 * this handler and hands the work to a background executor. doProcess loads the class, attaches
 * the students, teachers and course data named in the request's embedded list, adds the school
 * name and icon files, and posts a response on the application event bus. Each path through
 * doProcess ends by posting a response marked success or fail.
 */
package com.alvivel.axt.subscriber.db.clazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.clazzs.Clazzs_Get_clazz_by_id_request;
import com.alvivel.axt.event.clazzs.Clazzs_get_clazz_by_id_response;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.School;

public class Clazzs_get_calzz_by_id {

    public void onEvent(final Clazzs_Get_clazz_by_id_request requestEvent) {
        // Requests not addressed to this instance are only logged, and no response is posted for
        // them.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }
        // The database queries run on the shared executor, so the posting thread is not blocked
        // and the response is posted from an executor thread.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
               doProcess(requestEvent);
            }
        });
    }
    
    void doProcess(Clazzs_Get_clazz_by_id_request requestEvent){
        Clazzs_get_clazz_by_id_response responseEvent = new Clazzs_get_clazz_by_id_response();
        // wrap is called before any query, so the not-found and exception paths also post a
        // response that has been wrapped with the request.
        responseEvent.wrap(requestEvent);
        try {
            Clazz clazz = ClazzManager.getInstance().queryForId(requestEvent.clazz_id);
            // An unknown id is reported as a failure, not as a success with null data. Returning
            // here keeps the enrichment steps below from dereferencing null.
            if (clazz == null) {
                responseEvent.statusCode = EventStatus.fail;
                CommonApplication.getEventBus().post(responseEvent);
                return;
            }

            // embedded is read without a null check, so a null list throws and the catch block
            // reports fail.
            if (requestEvent.embedded.contains("students") && clazz != null) {
                clazz.setStudents(StudentManager.getInstance().queryAllByClazzID(clazz.getId()));
            }

            if (requestEvent.embedded.contains("teachers")) {
                clazz.setTeachers(TeacherManager.getInstance().setUserToTeachersByClazz(clazz));
            }

            // The course is loaded only when the class has a course id, even if "course" was
            // requested.
            if (requestEvent.embedded.contains("course") && clazz.getCourseId() != null) {
                clazz.setCourse(CourseManager.getInstance().setCourseCategoryByClazz(clazz));
            }

            // School and icon lookups always run, whatever embedded contains. A missing school or
            // resource just leaves those fields unset.
            School school = SchoolManager.getInstance().queryForId(clazz.getSchoolId());
            Resource resource = ResourceManager.getInstance().queryForId(clazz.getIconId());

            if (school != null) {
                clazz.setSchoolName(school.getName());
            }

            if (resource != null && resource.getFiles() != null){
                clazz.setIconUrl(resource.getFiles());
            }

            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = clazz;
            // Only this success path copies versionStamp explicitly.
            responseEvent.versionStamp = requestEvent.versionStamp;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            // An exception from any lookup becomes a fail response whose description is the
            // exception message.
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
