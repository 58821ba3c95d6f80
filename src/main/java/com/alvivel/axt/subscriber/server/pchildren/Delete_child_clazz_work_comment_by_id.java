/*
 * Deletes a comment on a child's class work through the remote parent service. onEvent keeps the
 * request and sends passport, class, work and comment ids to a ParentHelper. On success, the
 * response carries a Comment rebuilt from the kept request, not from the reply. On failure, a
 * request marked isUnSynced is still reported as a success through the same path; any other
 * request is reported with the error.
 */
package com.alvivel.axt.subscriber.server.pchildren;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.pchildren.Delete_child_clazz_work_comment_by_id_request;
import com.alvivel.axt.event.pchildren.Delete_child_clazz_work_comment_by_id_response;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Delete_child_clazz_work_comment_by_id extends BaseSubscriber {
    public static final String DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID = "DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID";
    public static final String DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID_ERR = "DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID_ERR";

    Delete_child_clazz_work_comment_by_id_response responseEvent = new Delete_child_clazz_work_comment_by_id_response();

    /**
     * Holds the latest request; both handlers read it, so onEvent must have run before either
     * reply arrives.
     */
    private Delete_child_clazz_work_comment_by_id_request request;

    public void onEvent(Delete_child_clazz_work_comment_by_id_request requestEvent) {
        request = requestEvent;
        ParentHelper helper = HelperCenter.get(ParentHelper.class, this, DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID);
        helper.setErrorCallbackEvent(DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID_ERR);
        helper.deleteChildClazzWorkCommentByIdRemote(requestEvent.passport_id, requestEvent.clazz_id, requestEvent.work_id, requestEvent.comment_id);
    }

    @OnEvent(DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID)
    public void setDeleteChildClazzWorkCommentById(DataMap dataMap) {
        postEvent(responseEvent.setDataToResponseEvent(commentBuilder(request)));
    }

    @OnEvent(DELETE_CHILD_CLAZZ_WORK_COMMENT_BY_ID_ERR)
    public void setDeleteChildClazzWorkCommentByIdErr(HelperError error) {
        // An unsynced comment is treated as deleted: the success handler is reused, and the empty
        // DataMap passed to it is never read.
        if (request.isUnSynced) {
            responseEvent.data = commentBuilder(request);
            setDeleteChildClazzWorkCommentById(new DataMap());
        } else {
            postEvent(responseEvent.setErrMsgToResponseEvent(error));
        }
    }

    /**
     * Only the comment id, class id and work id are copied; the rebuilt Comment carries no text or
     * voice.
     */
    private Comment commentBuilder(Delete_child_clazz_work_comment_by_id_request requestEvent) {
        Comment data = new Comment();
        data.setId(requestEvent.comment_id);
        data.setClazzId(requestEvent.clazz_id);
        data.setWorkId(requestEvent.work_id);
        return data;
    }
}
