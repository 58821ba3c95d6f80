/*
 * Sends a teacher's new comment on a class work to the server and posts a
 * Create_clazz_work_comment_response. The request is kept in a field so both callbacks can attach
 * it to the reply. A server error is not reported as a failure: the Comment attached to the
 * HelperError is posted as data with a success status.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_comment_request;
import com.alvivel.axt.event.tclazzs.Create_clazz_work_comment_response;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

/**
 * 
 * 教师新建一条作业的评论
 * 
 */

public class Create_clazz_work_comment extends BaseSubscriber {

    public static final String CREATE_CLAZZ_WORK_COMMENT = "CREATE_CLAZZ_WORK_COMMENT";

    public static final String CREATE_CLAZZ_WORK_COMMENT_ERR = "CREATE_CLAZZ_WORK_COMMENT_ERR";

    /**
     * Set at the start of onEvent and read by both callbacks to fill responseEvent.requestEvent.
     */
    Create_clazz_work_comment_request request;

    Create_clazz_work_comment_response responseEvent = new Create_clazz_work_comment_response();

    public void onEvent(Create_clazz_work_comment_request requestEvent) {

        this.request = requestEvent;
        TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, CREATE_CLAZZ_WORK_COMMENT);
        teacherHelper.setErrorCallbackEvent(CREATE_CLAZZ_WORK_COMMENT_ERR);
        // The comment model is built from the request's class id, work id, passport id, text and
        // voice fields.
        teacherHelper.createClazzWorkCommentRemote(Comment.buildCommentToCreateComment(requestEvent.clazz_id,
                requestEvent.work_id, requestEvent.passport_id, requestEvent.comment_text, requestEvent.comment_voice));
    }

    @OnEvent(CREATE_CLAZZ_WORK_COMMENT)
    public void setCreateClazzWorkComment(Comment data) {
        responseEvent.requestEvent= request;
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(CREATE_CLAZZ_WORK_COMMENT_ERR)
    public void setCreateClazzWorkCommentErr(HelperError errMsg) {
        Comment comment = (Comment) errMsg.getAttachedObject();
        // status 1: the comment is kept locally as not yet synced
        responseEvent.statusCode = EventStatus.success;
        responseEvent.data = comment;
        // This path builds the response by hand instead of through setErrMsgToResponseEvent, so
        // wrap is called on the stored request before it is attached and posted.
        request.wrap(responseEvent);
        responseEvent.requestEvent= request;
        postEvent(responseEvent);
    }
}
