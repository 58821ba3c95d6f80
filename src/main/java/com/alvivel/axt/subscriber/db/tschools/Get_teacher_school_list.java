/*
 * Answers a request for the current user's schools by looking up the session user's teacher id and
 * then the schools linked to that teacher. The result is posted on the event bus with the
 * request's version stamp. The work runs on the thread that delivers the request, and once the
 * ownership check passes a response is posted on both the normal and the exception path.
 */
package com.alvivel.axt.subscriber.db.tschools;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tschools.Get_teacher_school_list_request;
import com.alvivel.axt.event.tschools.Get_teacher_school_list_response;
import com.alvivel.axt.ext.app.data.local.SchoolTeacherManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.School;

import java.util.List;

public class Get_teacher_school_list {

    public void onEvent(Get_teacher_school_list_request requestEvent) {

        // Requests not addressed to this subscriber are logged and dropped, so no response is
        // posted for them.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        AxtSession session = AxtApplication.getCurrentSession();
        Get_teacher_school_list_response responseEvent = new Get_teacher_school_list_response();
        // Copying the stamp lets the requester match this response to its request.
        responseEvent.versionStamp = requestEvent.versionStamp;

        try {
            String teacherId =
                    TeacherManager.getInstance().getIdByUserId(session.getUser().getId());
            List<School> schools =
                    SchoolTeacherManager.getInstance().getSchoolsByTeacherId(teacherId);
            // Only a non-empty list marks success; on null or empty the response is posted with
            // neither data nor a success status set here.
            if (schools != null && schools.size() > 0) {
                responseEvent.data = schools;
                responseEvent.statusCode = EventStatus.success;
            }
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }

    }

}
