/*
 * Builds the teacher record for the signed-in user, optionally with that teacher's schools and
 * classes, and posts it on the event bus. onEvent filters by owner and queues doProcess on the
 * background executor. doProcess looks the teacher up by the session user's id and fills in the
 * requested embedded parts. It copies the request's versionStamp onto both success and fail
 * responses.
 */
package com.alvivel.axt.subscriber.db.tinfos;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tinfos.Get_teacher_info_request;
import com.alvivel.axt.event.tinfos.Get_teacher_info_response;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.SchoolTeacherManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Teacher;

public class Get_teacher_info {

    public void onEvent(final Get_teacher_info_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    private void doProcess(Get_teacher_info_request requestEvent) {

        // The session is read when the task runs, so a session change between posting and
        // execution changes which user is looked up.
        AxtSession session = AxtApplication.getCurrentSession();
        Get_teacher_info_response responseEvent = new Get_teacher_info_response();

        try {

            // A null teacher skips enrichment and is posted as success with null data.
            Teacher teacher = TeacherManager.getInstance().getByUserId(session.getUser().getId());

            // embedded is null-checked, so leaving it out returns the bare teacher. "schools" and
            // "clazzs" are checked independently, so either, both or neither may be loaded.
            if(teacher != null && requestEvent.embedded != null) {
                if (requestEvent.embedded.contains("schools")) {
                    teacher.schools = SchoolTeacherManager.getInstance().getSchoolsByTeacherId(teacher.getId());
                }
                if (requestEvent.embedded.contains("clazzs")) {
                    teacher.clazzs = ClazzTeacherManager.getInstance().getClazzsByTeacherId(teacher.getId());
                }
            }

            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = teacher;
            responseEvent.versionStamp = requestEvent.versionStamp;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            // versionStamp is copied on failure too, so callers can match the fail response to
            // their request.
            responseEvent.versionStamp = requestEvent.versionStamp;
            CommonApplication.getEventBus().post(responseEvent);
        }

    }

}
