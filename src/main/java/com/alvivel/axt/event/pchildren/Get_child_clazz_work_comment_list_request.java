package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

import java.util.List;

/**
 * <p>通过clazz_id, work_id 查询班级课堂的评语列表</p>
 */
public class Get_child_clazz_work_comment_list_request extends AbstractEvent<List<Comment>> {
    /**
     * passport_id
     */
    public String passport_id;
    /**
     * clazz_id
     */
    public String clazz_id;
    /**
     * work_id
     */
    public String work_id;

    /**
     * isFromServer
     */
    public boolean isFromServer;
}
