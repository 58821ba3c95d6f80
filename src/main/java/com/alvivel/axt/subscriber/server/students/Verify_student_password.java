/*
 * Checks a student's password on the server. On success it posts the returned Student in a
 * Verify_student_password_response, and on failure it posts the HelperError instead. The request's
 * passport_id is put into a new CommonStudent, which is handed to StudentHelper together with the
 * password. Both outcomes come back through @OnEvent methods keyed by the two string constants,
 * and both fill the same response object.
 */
package com.alvivel.axt.subscriber.server.students;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.students.Verify_student_password_request;
import com.alvivel.axt.event.students.Verify_student_password_response;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Verify_student_password extends BaseSubscriber {

    public static final String VERIFY_STUDENT_PASSWORD = "VERIFY_STUDENT_PASSWORD";
    public static final String VERIFY_STUDENT_PASSWORD_ERR = "VERIFY_STUDENT_PASSWORD_ERR";

    Verify_student_password_response responseEvent = new Verify_student_password_response();

    public void onEvent(Verify_student_password_request request) {

        // Only the passport id is set on this model; the password goes to the helper as a separate
        // argument.
        CommonStudent student = new CommonStudent();
        student.setPassportId(request.passport_id);
        StudentHelper studentHelper = HelperCenter.get(StudentHelper.class, this, VERIFY_STUDENT_PASSWORD);
        studentHelper.setErrorCallbackEvent(VERIFY_STUDENT_PASSWORD_ERR);
        studentHelper.verifyStudentPaswordAndGetStudent(student, request.password);
    }

    @OnEvent(VERIFY_STUDENT_PASSWORD)
    public void setVerifyStudentPassword(Student data) {
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(VERIFY_STUDENT_PASSWORD_ERR)
    public void setVerifyStudentPasswordErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
