/*
 * Reply to comment creation that can carry the request it answers in requestEvent.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Create_child_clazz_work_comment_response extends AbstractEvent<Comment> {
    public Create_child_clazz_work_comment_request requestEvent;
}
