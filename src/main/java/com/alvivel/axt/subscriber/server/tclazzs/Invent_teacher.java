package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Invent_teacher_Response;
import com.alvivel.axt.event.tclazzs.Invent_teacher_request;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

/**
 * Posts teacher invent results, a DataMap on success or a HelperError on failure, in one shared
 * response instance. onEvent only checks ownership and logs skipped requests; it starts no helper
 * call, so these handlers run only when some other code fires their event names.
 */
public class Invent_teacher extends BaseSubscriber {

    final Invent_teacher_Response responseEvent = new Invent_teacher_Response();

    public static final String INVENT_TEACHER = "INVENT_TEACHER";

    @OnEvent(INVENT_TEACHER)
    public void inventTeacher(DataMap dataMap) {
        postEvent(responseEvent.setDataToResponseEvent(dataMap));
    }

    public static final String INVENT_TEACHER_ERR = "INVENT_TEACHER_ERR";

    @OnEvent(INVENT_TEACHER_ERR)
    public void setInventTeacherErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Invent_teacher_request event) {
        // Requests that pass this check reach the end of the method without further action.
        if (!event.belongTo(this)) {
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }
    }
}
