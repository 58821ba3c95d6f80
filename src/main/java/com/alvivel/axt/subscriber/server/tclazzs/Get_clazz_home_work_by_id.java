/*
 * Fetches one homework of a class by id from the server for requests addressed to this subscriber.
 * onEvent drops requests whose belongTo check fails. Otherwise it gets a TeacherHelper wired to
 * the success and error event names and starts the remote lookup with the class and homework ids.
 * On success the homework is posted in the shared response; on failure the helper error is posted
 * in that same instance.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_by_id_response;
import com.alvivel.axt.model.HomeWork;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_clazz_home_work_by_id extends BaseSubscriber {

    Get_clazz_home_work_by_id_response responseEvent = new Get_clazz_home_work_by_id_response();

    public static final String GET_CLAZZ_HOME_WORK_BY_ID = "GET_CLAZZ_HOME_WORK_BY_ID";

    @OnEvent(GET_CLAZZ_HOME_WORK_BY_ID)
    public void setGetClazzHomeWorkById(HomeWork homeWork) {
        // Addresses the response to the database-package subscriber of the same name; the error
        // path never clears this field, so it keeps whatever an earlier success set.
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.tclazzs.Get_clazz_home_work_by_id.class;
        postEvent(responseEvent.setDataToResponseEvent(homeWork));
    }

    public static final String GET_CLAZZ_HOME_WORK_BY_ID_ERR = "GET_CLAZZ_HOME_WORK_BY_ID_ERR";

    @OnEvent(GET_CLAZZ_HOME_WORK_BY_ID_ERR)
    public void setGetClazzHomeWorkByIdErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Get_clazz_home_work_by_id_request event) {
        if (!event.belongTo(this)) {
            // Logs the event and its ownership result; the request is then ignored and no response
            // of either kind is posted.
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }

        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_HOME_WORK_BY_ID);
        helper.setErrorCallbackEvent(GET_CLAZZ_HOME_WORK_BY_ID_ERR);
        helper.getClazzHomeWorkByIdRemote(event.clazz_id, event.homework_id);
    }
}
