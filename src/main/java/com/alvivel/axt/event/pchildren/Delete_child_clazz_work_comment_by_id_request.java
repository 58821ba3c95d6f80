/*
 * Event to delete a comment on a class work, found by its passport, class, work and comment IDs.
 * Its isUnSynced flag defaults to false.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Delete_child_clazz_work_comment_by_id_request extends AbstractEvent<Comment> {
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
     * comment_id
     */
    public String comment_id;

    /**
     * isUnSynced
     */
    public boolean isUnSynced;
}
