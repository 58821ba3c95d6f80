/*
 * Fetches one of a child's classes from the remote parent service. onEvent ignores requests for
 * which belongTo(this) is false. Otherwise it copies the request's version stamp onto the
 * response, keeps the request, and asks a ParentHelper for the class with the request's embedded
 * option. On success, doNotDispatchToDb decides whether the Clazz is posted with no destination or
 * addressed to the database Get_child_clazz_by_id subscriber. On failure, the error is posted
 * straight to the application event bus.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_by_id_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_child_clazz_by_id extends BaseSubscriber {
    public static final String GET_CHILD_CLAZZ_BY_ID = "GET_CHILD_CLAZZ_BY_ID";
    public static final String GET_CHILD_CLAZZ_BY_ID_ERR = "GET_CHILD_CLAZZ_BY_ID_ERR";

    Get_child_clazz_by_id_response responseEvent = new Get_child_clazz_by_id_response();

    Get_child_clazz_by_id_request request;

    public void onEvent(Get_child_clazz_by_id_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }
        // Copied before the call, so whichever reply follows carries the stamp of the request that
        // triggered it.
        responseEvent.versionStamp = requestEvent.versionStamp;
        request = requestEvent;
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, GET_CHILD_CLAZZ_BY_ID);
        helper.setErrorCallbackEvent(GET_CHILD_CLAZZ_BY_ID_ERR);
        helper.getChildClazzByIdRemote(requestEvent.passport_id, requestEvent.clazz_id,requestEvent.embedded);
    }

    @OnEvent(GET_CHILD_CLAZZ_BY_ID)
    public void setGetChildClazzById(Clazz clazz) {
        if (request.doNotDispatchToDb) {
            // Cleared explicitly because the response is reused; otherwise a destination set by an
            // earlier call would remain.
            responseEvent.destinationSubscriber = null;
            postEvent(responseEvent.setDataToResponseEvent(clazz));
        } else {
            responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pchildren.Get_child_clazz_by_id.class;
            postEvent(responseEvent.setDataToResponseEvent(clazz));
        }

    }

    @OnEvent(GET_CHILD_CLAZZ_BY_ID_ERR)
    public void setGetChildClazzByIdErr(HelperError error) {
        CommonApplication.getEventBus().post(responseEvent.setErrMsgToResponseEvent(error));
    }

}
