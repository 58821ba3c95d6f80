/*
 * Builds and dispatches the teacher-side request for system notification messages: it lists
 * NotificationMessage under Teacher with custom action "system" and a since_id param, and
 * syncSystemMessages overrides the base manager's method to send it.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.BaseHelper;

public class TeacherNotificationMessageRemoteManager extends BaseNotificationRemoteManager {

    public TeacherNotificationMessageRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    public RequestObject createRequest2GetTeacherSystemMessages(int sinceId) {
        return RequestObject.make(NotificationMessage.class).of(Teacher.class).setCustomAction("system").queryParam("since_id", sinceId).setWithRootKey(true).list();
    }

    @Override
    public void syncSystemMessages(int sinceId) {
        dispatchRemoteWithRequestObject(createRequest2GetTeacherSystemMessages(sinceId));
    }

}
