/*
 * Reply to comment deletion that can carry the request it answers in requestEvent.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Delete_child_clazz_work_comment_by_id_response extends AbstractEvent<Comment> {
    public Delete_child_clazz_work_comment_by_id_request requestEvent;
}
