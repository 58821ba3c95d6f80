/*
 * Event typed on Comment that keeps the matching delete request, with its ids and isUnSynced flag,
 * in requestEvent.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Delete_clazz_work_comment_by_id_response extends AbstractEvent<Comment> {

    public Delete_clazz_work_comment_by_id_request requestEvent;
}
