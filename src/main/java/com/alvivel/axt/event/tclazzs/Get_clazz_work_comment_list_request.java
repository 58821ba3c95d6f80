/*
 * Event typed on a Comment list that carries clazz, work and passport ids plus an isFromServer
 * flag.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

import java.util.List;

public class Get_clazz_work_comment_list_request extends
		AbstractEvent<List<Comment>> {
	/**
	 * Primitive boolean, so it reads false unless explicitly set.
	 */
	public boolean isFromServer;
	public String clazz_id;
	public String work_id;
	public String passport_id;
}
