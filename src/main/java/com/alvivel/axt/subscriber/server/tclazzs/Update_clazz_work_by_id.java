/*
 * Sends updated scores for one class work to the server and posts the outcome. onEvent handles
 * every request of this type without an ownership check, wiring a TeacherHelper to the success and
 * error names before the call. The updated ClazzWork, or the helper error, is posted in one shared
 * response, and no destination subscriber is set on either path.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Update_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Update_clazz_work_by_id_response;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_clazz_work_by_id extends BaseSubscriber {
    Update_clazz_work_by_id_response responseEvent = new Update_clazz_work_by_id_response();

    public static final String UPDATE_CLAZZ_WORK_BY_ID = "UPDATE_CLAZZ_WORK_BY_ID";

    @OnEvent(UPDATE_CLAZZ_WORK_BY_ID)
    public void setUpdateClazzWorkById(ClazzWork clazzWork) {
        postEvent(responseEvent.setDataToResponseEvent(clazzWork));
    }

    public static final String UPDATE_CLAZZ_WORK_BY_ID_ERR = "UPDATE_CLAZZ_WORK_BY_ID_ERR";

    @OnEvent(UPDATE_CLAZZ_WORK_BY_ID_ERR)
    public void setUpdateClazzWorkByIdErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Update_clazz_work_by_id_request event) {
        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, UPDATE_CLAZZ_WORK_BY_ID);
        helper.setErrorCallbackEvent(UPDATE_CLAZZ_WORK_BY_ID_ERR);
        // Class id, work id and scores are passed straight from the request; the scores object is
        // forwarded as received.
        helper.updateClazzWorkByIdRemote(event.clazz_id, event.work_id, event.scores);
    }
}
