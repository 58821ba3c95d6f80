/*
 * Fetches the comments on a child's class work from the remote parent service. onEvent skips
 * requests for which belongTo(this) is false, copies the version stamp onto the reused response,
 * and sends class id, work id and passport id to a ParentHelper. A successful list is marked as
 * coming from the server and posted addressed to the database Get_child_clazz_work_comment_list
 * subscriber; a failure is posted with the HelperError.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_comment_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_comment_list_response;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_child_clazz_work_comment_list extends BaseSubscriber {
    public static final String GET_CHILD_CLAZZ_WORK_COMMENT_LIST = "GET_CHILD_CLAZZ_WORK_COMMENT_LIST";
    public static final String GET_CHILD_CLAZZ_WORK_COMMENT_LIST_ERR = "GET_CHILD_CLAZZ_WORK_COMMENT_LIST_ERR";

    Get_child_clazz_work_comment_list_response responseEvent = new Get_child_clazz_work_comment_list_response();

    public void onEvent(Get_child_clazz_work_comment_list_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        // Set only after the ownership check, so a skipped request leaves the previous stamp in
        // place.
        responseEvent.versionStamp = requestEvent.versionStamp;
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, GET_CHILD_CLAZZ_WORK_COMMENT_LIST);
        helper.setErrorCallbackEvent(GET_CHILD_CLAZZ_WORK_COMMENT_LIST_ERR);
        helper.getChildClazzWorkCommentListRemote(requestEvent.clazz_id, requestEvent.work_id, requestEvent.passport_id);
    }

    @OnEvent(GET_CHILD_CLAZZ_WORK_COMMENT_LIST)
    public void setGetChildClazzWorkCommentList(List<Comment> comments) {
        // Nothing in this class sets the flag back to false, so after one success it stays true on
        // later responses from this instance, errors included.
        responseEvent.isFromServer = true;
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pchildren.Get_child_clazz_work_comment_list.class;
        postEvent(responseEvent.setDataToResponseEvent(comments));
    }

    @OnEvent(GET_CHILD_CLAZZ_WORK_COMMENT_LIST_ERR)
    public void setGetChildClazzWorkCommentListErr(HelperError error) {
        postEvent(responseEvent.setErrMsgToResponseEvent(error));
    }
}
