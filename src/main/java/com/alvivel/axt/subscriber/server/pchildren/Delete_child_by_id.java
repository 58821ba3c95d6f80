/*
 * Deletes a child through the remote parent service and reports the outcome. onEvent passes the
 * passport id to a ParentHelper. A DELETE_CHILD_BY_ID reply posts the response with no data, and a
 * DELETE_CHILD_BY_ID_ERR reply posts it with the HelperError.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Delete_child_by_id_request;
import com.alvivel.axt.event.pchildren.Delete_child_by_id_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Delete_child_by_id extends BaseSubscriber {
    public static final String DELETE_CHILD_BY_ID = "DELETE_CHILD_BY_ID";
    public static final String DELETE_CHILD_BY_ID_ERR = "DELETE_CHILD_BY_ID_ERR";

    Delete_child_by_id_response responseEvent = new Delete_child_by_id_response();
    public void onEvent(Delete_child_by_id_request requestEvent) {
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, DELETE_CHILD_BY_ID);
        helper.setErrorCallbackEvent(DELETE_CHILD_BY_ID_ERR);
        helper.deleteChildRemote(requestEvent.passport_id);
    }

    @OnEvent(DELETE_CHILD_BY_ID)
    public void setDeleteChildById(DataMap dataMap) {
        postEvent(responseEvent.setDataToResponseEvent(null));
    }

    @OnEvent(DELETE_CHILD_BY_ID_ERR)
    public void setDeleteChildByIdErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
