/*
 * Fetches the list of classes a child belongs to from the remote parent service. onEvent skips
 * requests for which belongTo(this) is false, copies the version stamp onto the response, and asks
 * a ParentHelper for the list by passport id. A successful list is posted addressed to the
 * database Get_child_clazz_list subscriber; a failure is posted with the HelperError.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_list_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_child_clazz_list extends BaseSubscriber {
    public static final String GET_CHILD_CLAZZ_LIST = "GET_CHILD_CLAZZ_LIST";
    public static final String GET_CHILD_CLAZZ_LIST_ERR = "GET_CHILD_CLAZZ_LIST_ERR";

    Get_child_clazz_list_response responseEvent = new Get_child_clazz_list_response();

    public void onEvent(Get_child_clazz_list_request requestEvent) {
        // Requests not addressed to this subscriber are logged and dropped without touching the
        // response.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }
        responseEvent.versionStamp = requestEvent.versionStamp;

        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, GET_CHILD_CLAZZ_LIST);
        helper.setErrorCallbackEvent(GET_CHILD_CLAZZ_LIST_ERR);
        helper.getChildClazzList(requestEvent.passport_id);
    }

    @OnEvent(GET_CHILD_CLAZZ_LIST)
    public void setGetChildClazzList(List<Clazz> clazzs) {
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pchildren.Get_child_clazz_list.class;
        postEvent(responseEvent.setDataToResponseEvent(clazzs));
    }

    @OnEvent(GET_CHILD_CLAZZ_LIST_ERR)
    public void setGetChildClazzListErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
