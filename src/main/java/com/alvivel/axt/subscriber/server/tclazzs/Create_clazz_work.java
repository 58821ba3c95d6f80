/*
 * Creates a class work on the server from a Create_clazz_work_request and posts a
 * Create_clazz_work_response with the created ClazzWork or the HelperError. setClazzWorkByRequest
 * copies five request fields into a new ClazzWork. The scores and the sendSMS flag are passed to
 * ClazzWorkHelper beside that model rather than set on it. Replies arrive through the two @OnEvent
 * callbacks keyed by the constants below.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_response;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.service.ClazzWorkHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Create_clazz_work extends BaseSubscriber {

    public static final String CREATE_CLAZZ_WORK = "CREATE_CLAZZ_WORK";
    public static final String CREATE_CLAZZ_WORK_ERR = "CREATE_CLAZZ_WORK_ERR";

    Create_clazz_work_response responseEvent = new Create_clazz_work_response();

    public void onEvent(Create_clazz_work_request requestEvent) {
        ClazzWorkHelper clazzWorkHelper = HelperCenter.get(ClazzWorkHelper.class, this, CREATE_CLAZZ_WORK);
        clazzWorkHelper.setErrorCallbackEvent(CREATE_CLAZZ_WORK_ERR);
        clazzWorkHelper.createClazzWorkRemote(setClazzWorkByRequest(requestEvent), requestEvent.scores,
                requestEvent.sendSMS);
    }

    @OnEvent(CREATE_CLAZZ_WORK)
    public void setCreateClazzWork(ClazzWork data) {
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(CREATE_CLAZZ_WORK_ERR)
    public void setCreateClazzWorkErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }

    /**
     * Builds a new ClazzWork from the class id, take time, work type, name and content of the
     * request. Nothing else is set on it, so any other field keeps the model's default.
     */
    private ClazzWork setClazzWorkByRequest(Create_clazz_work_request requestEvent) {
        ClazzWork clazzWork = new ClazzWork();
        clazzWork.setClazzId(requestEvent.clazz_id);
        clazzWork.setTakeTime(requestEvent.take_time);
        clazzWork.setWorkType(requestEvent.work_type);
        clazzWork.setWorkName(requestEvent.work_name);
        clazzWork.setContent(requestEvent.content);
        return clazzWork;
    }
}
