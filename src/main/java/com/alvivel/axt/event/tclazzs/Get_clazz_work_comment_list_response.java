/*
 * Event typed on a Comment list that keeps the matching request in requestEvent and has its own
 * isFromServer flag.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

import java.util.List;

public class Get_clazz_work_comment_list_response extends
		AbstractEvent<List<Comment>> {
	public Get_clazz_work_comment_list_request requestEvent;
    /**
     * Separate from requestEvent.isFromServer; setting one does not change the other.
     */
    public boolean isFromServer;
}
