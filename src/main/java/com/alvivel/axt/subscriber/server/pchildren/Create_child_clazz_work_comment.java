/*
 * Posts a comment on a child's class work through the remote parent service. onEvent keeps the
 * request and sends class id, work id, passport id, text and voice id to a ParentHelper. A success
 * reply is posted with the returned Comment. A failure reply is also posted with a success status,
 * carrying the Comment attached to the error and the kept request.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Create_child_clazz_work_comment_request;
import com.alvivel.axt.event.pchildren.Create_child_clazz_work_comment_response;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Create_child_clazz_work_comment extends BaseSubscriber {
    public static final String CREATE_CHILD_CLAZZ_WORK_COMMENT = "CREATE_CHILD_CLAZZ_WORK_COMMENT";
    public static final String CREATE_CHILD_CLAZZ_WORK_COMMENT_ERR = "CREATE_CHILD_CLAZZ_WORK_COMMENT_ERR";

    Create_child_clazz_work_comment_response responseEvent = new Create_child_clazz_work_comment_response();
    /**
     * Read only by the error handler, which puts it on the response; it holds the latest request
     * this instance received.
     */
    private Create_child_clazz_work_comment_request request;

    public void onEvent(Create_child_clazz_work_comment_request requestEvent) {
        request = requestEvent;
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, CREATE_CHILD_CLAZZ_WORK_COMMENT);
        helper.setErrorCallbackEvent(CREATE_CHILD_CLAZZ_WORK_COMMENT_ERR);
        helper.createChildClazzWorkCommentRemote(
                requestEvent.clazz_id, requestEvent.work_id, requestEvent.passport_id, requestEvent.comment_text, requestEvent.comment_voice_id);
    }

    @OnEvent(CREATE_CHILD_CLAZZ_WORK_COMMENT)
    public void setCreateChildClazzWorkComment(Comment comment) {
        postEvent(responseEvent.setDataToResponseEvent(comment));
    }

    @OnEvent(CREATE_CHILD_CLAZZ_WORK_COMMENT_ERR)
    public void setCreateChildClazzWorkCommentErr(HelperError error) {
        // The attached object must be a Comment or null; any other type throws ClassCastException
        // here.
        Comment commentNeedToSync = (Comment)error.getAttachedObject();
        // The failure is posted with a success status, so listeners receive the attached comment
        // as data instead of an error message.
        responseEvent.statusCode = EventStatus.success;
        responseEvent.data = commentNeedToSync;
        responseEvent.requestEvent = request;
        postEvent(responseEvent);
    }
}
