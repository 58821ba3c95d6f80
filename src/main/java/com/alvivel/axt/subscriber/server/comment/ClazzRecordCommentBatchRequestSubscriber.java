/*
 * Retries offline ClazzroomRecord comments: each batch request goes to the shared retry logic, and
 * a retry sends the class record text comments batch.
 */
package com.alvivel.axt.subscriber.server.comment;

import com.alvivel.axt.event.comment.ClazzRecordCommentBatchRequest;

public class ClazzRecordCommentBatchRequestSubscriber extends BaseCommentBatchRequestSubscriber<ClazzRecordCommentBatchRequest> {
    public void onEvent(ClazzRecordCommentBatchRequest request) {
        scheduleSendCommentsTask(request);
    }

    @Override
    protected void setCommentType() {
        commentType = "ClazzroomRecord";
    }

    @Override
    protected void process() {
        commentHelper.sendClazzRecordTextCommentsBatch();
    }
}
