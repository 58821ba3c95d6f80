/*
 * Loads the comments on a class work for the given clazz_id, work_id and passport_id and posts
 * them on the event bus. onEvent filters with belongTo and runs doProcess through the executor.
 * doProcess wraps the response and also stores the request itself on it. On success it copies the
 * request's isFromServer flag onto the response.
 */
package com.alvivel.axt.subscriber.db.tclazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_comment_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_comment_list_response;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.model.Comment;

import java.util.List;

public class Get_clazz_work_comment_list {
    @SuppressWarnings("unused")
    public void onEvent(final Get_clazz_work_comment_list_request requestEvent) {
        // Requests not meant for this subscriber are logged and dropped with no response.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString()
                    + "," + requestEvent.belongTo(this));
            return;
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    void doProcess(final Get_clazz_work_comment_list_request requestEvent) {
        Get_clazz_work_comment_list_response responseEvent = new Get_clazz_work_comment_list_response();
        responseEvent.wrap(requestEvent);
        // The request is stored in addition to wrap, so a receiver can read its fields directly
        // from the response; both are set before the try and so reach the fail response too.
        responseEvent.requestEvent = requestEvent;
        try {
            List<Comment> comments = CommentManager.getInstance().getCommentsByClazzIdAndWorkIdAndPassportId(requestEvent.clazz_id, requestEvent.work_id, requestEvent.passport_id);
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = comments;
            // The flag is copied only on success; a fail response leaves isFromServer at whatever
            // value the new response object already had.
            responseEvent.isFromServer = requestEvent.isFromServer;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
