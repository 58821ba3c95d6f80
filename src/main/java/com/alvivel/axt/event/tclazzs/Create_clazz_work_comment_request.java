/*
 * Event typed on Comment that bundles clazz, work and passport ids with text and voice values for
 * a single comment.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Create_clazz_work_comment_request extends AbstractEvent<Comment> {
    public String clazz_id;
    public String work_id;
    public String passport_id ;
    public String comment_text;
    public String comment_voice;
}
