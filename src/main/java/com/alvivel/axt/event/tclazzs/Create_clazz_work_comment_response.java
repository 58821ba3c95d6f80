/*
 * Event typed on Comment that can hold the matching request event, with all its ids and content,
 * in requestEvent.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Create_clazz_work_comment_response extends AbstractEvent<Comment> {
    public Create_clazz_work_comment_request requestEvent;
}
