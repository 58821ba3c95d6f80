/*
 * Send outcome of the clazz record comment batch; adds no state.
 */
package com.alvivel.axt.event.comment;

public class ClazzRecordCommentBatchRequest extends BaseCommentBatchRequest {
}
