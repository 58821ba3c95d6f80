/*
 * Deletes a teacher's comment on a class work on the server and posts a
 * Delete_clazz_work_comment_by_id_response with the request attached. If the server call fails and
 * the request marks the comment as unsynced, the comment is removed from the local CommentManager
 * instead. In that case the reply is posted as a success carrying a Comment rebuilt from the
 * request's ids. If the comment is synced, the failure is posted as an error.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_comment_by_id_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_comment_by_id_response;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

/**
 * 
 * 教师删除一条作业的评论
 * 
 */

public class Delete_clazz_work_comment_by_id extends BaseSubscriber {

    public static final String DELETE_CLAZZ_WORK_COMMENT_BY_ID = "DELETE_CLAZZ_WORK_COMMENT_BY_ID";

    public static final String DELETE_CLAZZ_WORK_COMMENT_BY_ID_ERR = "DELETE_CLAZZ_WORK_COMMENT_BY_ID_ERR";

    /**
     * Kept from onEvent so the callbacks can attach it and, on failure, check isUnSynced and reuse
     * its ids.
     */
    Delete_clazz_work_comment_by_id_request request;
    Delete_clazz_work_comment_by_id_response responseEvent = new Delete_clazz_work_comment_by_id_response();

    public void onEvent(Delete_clazz_work_comment_by_id_request requestEvent) {

        this.request = requestEvent;

        TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, DELETE_CLAZZ_WORK_COMMENT_BY_ID);
        teacherHelper.setErrorCallbackEvent(DELETE_CLAZZ_WORK_COMMENT_BY_ID_ERR);
        teacherHelper.deleteClazzWorkCommentByIdRemote(requestEvent.clazz_id, requestEvent.work_id,
                requestEvent.comment_id);
    }

    @OnEvent(DELETE_CLAZZ_WORK_COMMENT_BY_ID)
    public void setDeleteClazzWorkCommentById(DataMap data) {
        responseEvent.requestEvent= request;
        postEvent(responseEvent.setDataToResponseEvent(null));
    }

    @OnEvent(DELETE_CLAZZ_WORK_COMMENT_BY_ID_ERR)
    public void setDeleteClazzWorkCommentByIdErr(HelperError errMsg) {


        // Example: a request has isUnSynced true and comment_id 7. The failed server delete is
        // replaced by CommentManager deleting 7 locally, and the reply reports success with a
        // Comment whose id is 7.
        if (request.isUnSynced) {
            // data and statusCode are set here; the request is then attached and the response
            // posted as it stands.
            responseEvent.data = commentBuilder(request);
            responseEvent.statusCode = EventStatus.success;
            CommentManager.getInstance().deleteById(request.comment_id);
            responseEvent.requestEvent = request;
            postEvent(responseEvent);
        } else {
            postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
        }
    }

    /**
     * Sets only the id, class id and work id; no other field of the Comment is filled.
     */
    private Comment commentBuilder(Delete_clazz_work_comment_by_id_request requestEvent) {
        Comment comment = new Comment();
        comment.setId(requestEvent.comment_id);
        comment.setClazzId(requestEvent.clazz_id);
        comment.setWorkId(requestEvent.work_id);
        return comment;
    }
}
