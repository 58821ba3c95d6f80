/*
 * Fetches the parent's children from the remote parent service. onEvent passes only the request's
 * embedded option to a ParentHelper, with no passport id. The helper replies under GET_CHILD_LIST
 * with a list of Student or under GET_CHILD_LIST_ERR with a HelperError, and either reply is
 * posted on the one response instance this subscriber reuses.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Get_child_list_request;
import com.alvivel.axt.event.pchildren.Get_child_list_response;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_child_list extends BaseSubscriber {
    public static final String GET_CHILD_LIST = "GET_CHILD_LIST";
    public static final String GET_CHILD_LIST_ERR = "GET_CHILD_LIST_ERR";

    Get_child_list_response responseEvent = new Get_child_list_response();

    public void onEvent(Get_child_list_request requestEvent) {
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, GET_CHILD_LIST);
        helper.setErrorCallbackEvent(GET_CHILD_LIST_ERR);
        // embedded is forwarded unchanged; this class does not inspect it.
        helper.getChildListRemote(requestEvent.embedded);
    }

    @OnEvent(GET_CHILD_LIST)
    public void setGetChildList(List<Student> students) {
        postEvent(responseEvent.setDataToResponseEvent(students));
    }

    @OnEvent(GET_CHILD_LIST_ERR)
    public void setGetChildListErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
