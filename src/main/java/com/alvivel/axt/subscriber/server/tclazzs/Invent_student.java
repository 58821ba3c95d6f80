/*
 * Calls the student helper's inventStudent with a class id and passport id for requests addressed
 * to this subscriber. The helper is bound with the success event name, so the DataMap it returns
 * is posted unchanged in the shared response. A HelperError delivered under the error name is
 * posted in that same response instead.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Invent_student_request;
import com.alvivel.axt.event.tclazzs.Invent_student_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Invent_student extends BaseSubscriber {

    final Invent_student_response responseEvent = new Invent_student_response();

    public static final String INVENT_STUDENT = "INVENT_STUDENT";

    @OnEvent(INVENT_STUDENT)
    public void inventTeacher(DataMap dataMap) {
        postEvent(responseEvent.setDataToResponseEvent(dataMap));
    }

    public static final String INVENT_STUDENT_ERR = "INVENT_STUDENT_ERR";

    @OnEvent(INVENT_STUDENT_ERR)
    public void setInventTeacherErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Invent_student_request event) {
        if (!event.belongTo(this)) {
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }

        StudentHelper helper = HelperCenter.get(StudentHelper.class, this, INVENT_STUDENT);
        // The remote call is started here, before the error callback name is registered on the
        // helper by the next line.
        helper.inventStudent(event.clazz_id,event.passport_id);
        helper.setErrorCallbackEvent(INVENT_STUDENT_ERR);
    }
}
