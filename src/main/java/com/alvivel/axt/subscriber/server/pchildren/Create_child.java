/*
 * Creates a child account through the remote parent service. onEvent copies the request's profile
 * fields into a new Student and passes it, with the password, to a ParentHelper. The helper
 * replies under CREATE_CHILD with the created Student or under CREATE_CHILD_ERR with a
 * HelperError, and each reply is posted on the reused response event.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Create_child_request;
import com.alvivel.axt.event.pchildren.Create_child_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Create_child extends BaseSubscriber {
    public static final String CREATE_CHILD = "CREATE_CHILD";
    public static final String CREATE_CHILD_ERR = "CREATE_CHILD_ERR";

    Create_child_response responseEvent = new Create_child_response();

    public void onEvent(Create_child_request requestEvent) {
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, CREATE_CHILD);
        helper.setErrorCallbackEvent(CREATE_CHILD_ERR);
        // The password travels as a separate argument; setStudentByRequest puts no password on the
        // Student.
        helper.createChildRemote(
                setStudentByRequest(requestEvent), requestEvent.password);
    }

    @OnEvent(CREATE_CHILD)
    public void setCreateChild(Student student) {
        postEvent(responseEvent.setDataToResponseEvent(student));
    }

    @OnEvent(CREATE_CHILD_ERR)
    public void setCreateChildErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }

    /**
     * Builds a fresh Student from the request's passport id, names, birth date, gender, relation
     * type and QR code; no other Student fields are set here.
     */
    private Student setStudentByRequest(Create_child_request child_request) {
        Student student = new Student();
        student.setPassportId(child_request.passport_id);
        student.setName(child_request.name);
		student.setChineseName(child_request.chinese_name);
        student.setBirthDate(child_request.birth_date);
        student.setGender(child_request.gender);
        // relation_type is turned into text for the Student, so a value of 2 is stored as "2".
        student.setRelationType(String.valueOf(child_request.relation_type));
		student.setQrCode(child_request.qrcode);
        return student;
    }

}
