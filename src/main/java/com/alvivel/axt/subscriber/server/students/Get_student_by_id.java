/*
 * Looks up a student on the server by passport id and posts a Get_student_by_id_response holding
 * the Student or the HelperError. onEvent makes no belongTo check, so it acts on every
 * Get_student_by_id_request it receives. No destination subscriber is set on the reply.
 */
package com.alvivel.axt.subscriber.server.students;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.students.Get_student_by_id_request;
import com.alvivel.axt.event.students.Get_student_by_id_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_student_by_id extends BaseSubscriber {

    public static final String GET_STUDENT_BY_ID = "GET_STUDENT_BY_ID";
    public static final String GET_STUDENT_BY_ID_ERR = "GET_STUDENT_BY_ID_ERR";

    Get_student_by_id_response responseEvent = new Get_student_by_id_response();

    public void onEvent(Get_student_by_id_request request) {

        // Binding the helper with GET_STUDENT_BY_ID as its success event is what makes
        // getStudentById receive the result.
        StudentHelper studentHelper = HelperCenter.get(StudentHelper.class, this, GET_STUDENT_BY_ID);
        studentHelper.setErrorCallbackEvent(GET_STUDENT_BY_ID_ERR);
        studentHelper.getStudentByPassportId(request.passport_id);
    }

    @OnEvent(GET_STUDENT_BY_ID)
    public void getStudentById(Student student) {
        postEvent(responseEvent.setDataToResponseEvent(student));
    }

    @OnEvent(GET_STUDENT_BY_ID_ERR)
    public void getStudentByIdErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
