/*
 * Reply with a comment list that holds the request it answers and its own isFromServer flag,
 * separate from the request's field of the same name.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

import java.util.List;

/**
 * <p>通过clazz_id, work_id 查询班级课堂的评语列表</p>
 */
public class Get_child_clazz_work_comment_list_response extends AbstractEvent<List<Comment>> {
    public Get_child_clazz_work_comment_list_request requestEvent;
    public boolean isFromServer;
}
