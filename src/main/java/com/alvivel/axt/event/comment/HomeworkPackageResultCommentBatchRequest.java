/*
 * Send outcome of the homework package result comment batch; adds no state.
 */
package com.alvivel.axt.event.comment;

public class HomeworkPackageResultCommentBatchRequest extends BaseCommentBatchRequest {
}
