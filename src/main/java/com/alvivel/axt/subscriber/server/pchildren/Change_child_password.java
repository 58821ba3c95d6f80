/*
 * Relays a request to change a child's password to the remote parent service and reports the
 * outcome. onEvent hands the passport id and new password to a ParentHelper. The helper answers
 * under one of the two event names below, and the matching @OnEvent handler posts the reused
 * response event with either the returned Student or the error.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Change_child_password_request;
import com.alvivel.axt.event.pchildren.Change_child_password_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Change_child_password extends BaseSubscriber {
    public static final String CHANGE_CHILD_PASSWORD = "CHANGE_CHILD_PASSWORD";
    public static final String CHANGE_CHILD_PASSWORD_ERR = "CHANGE_CHILD_PASSWORD_ERR";

    Change_child_password_response responseEvent = new Change_child_password_response();

    public void onEvent(Change_child_password_request requestEvent) {
        // The helper is bound to this subscriber under CHANGE_CHILD_PASSWORD, the same tag the
        // success handler listens on; the two must stay equal or success replies reach no handler.
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, CHANGE_CHILD_PASSWORD);
        helper.setErrorCallbackEvent(CHANGE_CHILD_PASSWORD_ERR);
        helper.changeChildPasswordRemote(requestEvent.passport_id, requestEvent.new_password);
    }

    @OnEvent(CHANGE_CHILD_PASSWORD)
    public void setChangeChildPassword(Student student) {
        postEvent(responseEvent.setDataToResponseEvent(student));
    }

    @OnEvent(CHANGE_CHILD_PASSWORD_ERR)
    public void setChangeChildPasswordErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
