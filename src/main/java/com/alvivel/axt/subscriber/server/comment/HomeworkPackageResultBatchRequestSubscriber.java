/*
 * Retries offline HomeworkPackageResult comments: each batch request goes to the shared retry
 * logic, and a retry sends the homework package result text comments batch.
 */
package com.alvivel.axt.subscriber.server.comment;

import com.alvivel.axt.event.comment.HomeworkPackageResultCommentBatchRequest;

public class HomeworkPackageResultBatchRequestSubscriber extends BaseCommentBatchRequestSubscriber<HomeworkPackageResultCommentBatchRequest> {
    public void onEvent(HomeworkPackageResultCommentBatchRequest request) {
        scheduleSendCommentsTask(request);
    }

    @Override
    protected void setCommentType() {
        commentType = "HomeworkPackageResult";
    }

    @Override
    protected void process() {
        commentHelper.sendHomeworkPackageResultTextCommentsBatch();
    }
}
