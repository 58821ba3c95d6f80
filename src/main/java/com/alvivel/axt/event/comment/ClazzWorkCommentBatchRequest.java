/*
 * Send outcome of the clazz work comment batch; adds no state.
 */
package com.alvivel.axt.event.comment;

public class ClazzWorkCommentBatchRequest extends BaseCommentBatchRequest {
}
