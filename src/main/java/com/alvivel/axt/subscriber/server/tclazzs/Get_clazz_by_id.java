/*
 * Fetches one class from the server by id, passing the request's embedded value, and posts a
 * Get_clazz_by_id_response. Requests not addressed to this subscriber are logged and skipped. The
 * request is kept so the success callback can read doNotDispatchToDb. When that flag is set, the
 * Clazz is posted with no destination; otherwise it goes to the db-side Get_clazz_by_id. The
 * versionStamp is copied onto the response before the call.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_by_id_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_clazz_by_id extends BaseSubscriber {

    public static final String GET_CLAZZ_BY_ID = "GET_CLAZZ_BY_ID";
    public static final String GET_CLAZZ_BY_ID_ERR = "GET_CLAZZ_BY_ID_ERR";

    /**
     * Set in onEvent after the belongTo check; setGetClazzById reads its doNotDispatchToDb flag.
     */
    Get_clazz_by_id_request request;
    Get_clazz_by_id_response responseEvent = new Get_clazz_by_id_response();

    public void onEvent(Get_clazz_by_id_request event) {

        if(!event.belongTo(this)){
            LogUtil.d("事件skip："+event.toString()+","+event.belongTo(this));
            return;
        }
        
        this.request = event;
        responseEvent.versionStamp = event.versionStamp;
        TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_BY_ID);
        teacherHelper.setErrorCallbackEvent(GET_CLAZZ_BY_ID_ERR);
        teacherHelper.getClazzByIdRemote(event.clazz_id, event.embedded);
    }

    @OnEvent(GET_CLAZZ_BY_ID)
    public void setGetClazzById(Clazz data) {
        // With doNotDispatchToDb the reply is posted with no destination set. Otherwise
        // it is routed to the db-side Get_clazz_by_id.
        if (request.doNotDispatchToDb) {
            // responseEvent is reused, so the destination is cleared here. Otherwise an earlier
            // request that took the db path would leave it pointing at the db subscriber.
            responseEvent.destinationSubscriber = null;
            postEvent(responseEvent.setDataToResponseEvent(data));
        } else {
            responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.tclazzs.Get_clazz_by_id.class;
            postEvent(responseEvent.setDataToResponseEvent(data));
        }
    }

    @OnEvent(GET_CLAZZ_BY_ID_ERR)
    public void setGetClazzByIdErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
