/*
 * Event typed on Comment that names a comment by its clazz, work and comment ids.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Delete_clazz_work_comment_by_id_request extends AbstractEvent<Comment> {
    public String clazz_id;
    public String comment_id;
    public String work_id;
    /**
     * Primitive boolean, so it reads false unless explicitly set.
     */
    public boolean isUnSynced;
}
