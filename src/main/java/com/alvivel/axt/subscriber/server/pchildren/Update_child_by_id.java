/*
 * Updates a child's profile through the remote parent service. onEvent attaches the request to the
 * reused response, builds a Student from the request's fields and passes it to a ParentHelper. The
 * helper replies under UPDATE_CHILD_BY_ID with the updated Student or under UPDATE_CHILD_BY_ID_ERR
 * with a HelperError, and either reply is posted on the response.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Update_child_by_id_request;
import com.alvivel.axt.event.pchildren.Update_child_by_id_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_child_by_id extends BaseSubscriber {
    public static final String UPDATE_CHILD_BY_ID = "UPDATE_CHILD_BY_ID";
    public static final String UPDATE_CHILD_BY_ID_ERR = "UPDATE_CHILD_BY_ID_ERR";

    Update_child_by_id_response responseEvent = new Update_child_by_id_response();

    public void onEvent(Update_child_by_id_request requestEvent) {
        // Attached before the call, so both the success and the error response carry the request
        // that caused them.
        responseEvent.request = requestEvent;
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, UPDATE_CHILD_BY_ID);
        helper.setErrorCallbackEvent(UPDATE_CHILD_BY_ID_ERR);
        helper.updateChildByIdRemote(setStudentByRequest(requestEvent));
    }

    @OnEvent(UPDATE_CHILD_BY_ID)
    public void setUpdateChildById(Student student) {
        postEvent(responseEvent.setDataToResponseEvent(student));
    }

    @OnEvent(UPDATE_CHILD_BY_ID_ERR)
    public void setUpdateChildByIdErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }

    /**
     * Copies passport id, names, birth date, gender and relation type; unlike Create_child, no QR
     * code is set. relation_type becomes text, so 3 is stored as "3".
     */
    private Student setStudentByRequest(Update_child_by_id_request child_by_id_request) {
        Student student = new Student();
        student.setPassportId(child_by_id_request.passport_id);
        student.setName(child_by_id_request.name);
        student.setChineseName(child_by_id_request.chinese_name);
        student.setBirthDate(child_by_id_request.birth_date);
        student.setGender(child_by_id_request.gender);
        student.setRelationType(String.valueOf(child_by_id_request.relation_type));
        return student;
    }
}
