/*
 * Removes a student, identified by passport id, from a class on the server. It then posts a
 * Delete_clazz_student_response carrying the Student returned on success or the HelperError on
 * failure. Both replies go out through the single responseEvent, and no destination subscriber is
 * set.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Delete_clazz_student_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_student_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Delete_clazz_student extends BaseSubscriber {

    public static final String DELETE_CLAZZ_STUDENT = "DELETE_CLAZZ_STUDENT";
    public static final String DELETE_CLAZZ_STUDENT_ERR = "DELETE_CLAZZ_STUDENT_ERR";

    Delete_clazz_student_request request;

    Delete_clazz_student_response responseEvent = new Delete_clazz_student_response();

    public void onEvent(Delete_clazz_student_request requestEvent) {

        this.request = requestEvent;
        TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, DELETE_CLAZZ_STUDENT);
        teacherHelper.setErrorCallbackEvent(DELETE_CLAZZ_STUDENT_ERR);
        // clazz_id and passport_id go to the helper unchanged; the result arrives later on
        // DELETE_CLAZZ_STUDENT or DELETE_CLAZZ_STUDENT_ERR.
        teacherHelper.deleteClazzStudentRemote(requestEvent.clazz_id, requestEvent.passport_id);
    }

    @OnEvent(DELETE_CLAZZ_STUDENT)
    public void setDeleteClazzStudent(Student data) {
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(DELETE_CLAZZ_STUDENT_ERR)
    public void setDeleteClazzStudentErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
