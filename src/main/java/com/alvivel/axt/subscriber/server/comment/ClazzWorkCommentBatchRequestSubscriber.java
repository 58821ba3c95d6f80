/*
 * Retries offline ClazzWorkScore comments: each batch request goes to the shared retry logic, and
 * a retry sends the class work text comments batch.
 */
package com.alvivel.axt.subscriber.server.comment;

import com.alvivel.axt.event.comment.ClazzWorkCommentBatchRequest;

public class ClazzWorkCommentBatchRequestSubscriber extends BaseCommentBatchRequestSubscriber<ClazzWorkCommentBatchRequest> {
    public void onEvent(ClazzWorkCommentBatchRequest request) {
        scheduleSendCommentsTask(request);
    }

    @Override
    protected void setCommentType() {
        commentType = "ClazzWorkScore";
    }

    @Override
    protected void process() {
        commentHelper.sendClazzWorkTextCommentsBatch();
    }
}
