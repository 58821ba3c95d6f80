/*
 * Adds a child to a class through the remote parent service and posts the result. onEvent passes
 * the child's passport id and the class id to a ParentHelper. The helper replies under
 * CHILD_JOIN_CLAZZ with the joined Clazz or under CHILD_JOIN_CLAZZ_ERR with a HelperError. Each
 * reply is written into the one response instance this subscriber keeps, and that instance is
 * posted.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Child_join_clazz_request;
import com.alvivel.axt.event.pchildren.Child_join_clazz_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Children_join_clazz extends BaseSubscriber {
    public static final String CHILD_JOIN_CLAZZ = "CHILD_JOIN_CLAZZ";
    public static final String CHILD_JOIN_CLAZZ_ERR = "CHILD_JOIN_CLAZZ_ERR";

    Child_join_clazz_response responseEvent = new Child_join_clazz_response();


    public void onEvent(Child_join_clazz_request requestEvent) {
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, CHILD_JOIN_CLAZZ);
        // Set before the remote call is made, so the error event name is already in place when the
        // helper reports back.
        helper.setErrorCallbackEvent(CHILD_JOIN_CLAZZ_ERR);
        helper.childJoinClazzRemote(requestEvent.passport_id, requestEvent.clazz_id);
    }

    @OnEvent(CHILD_JOIN_CLAZZ)
    public void setChildJoinClazz(Clazz clazz) {
        postEvent(responseEvent.setDataToResponseEvent(clazz));
    }

    @OnEvent(CHILD_JOIN_CLAZZ_ERR)
    public void setChildJoinClazzErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
