/*
 * Event to add a comment, as text or as a voice file ID, to a class work for a child's passport.
 * Its payload type is Comment.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Comment;

public class Create_child_clazz_work_comment_request extends AbstractEvent<Comment> {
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
     * 评语文字
     */
    public String comment_text;
    /**
     * 录音文件ID，上传过程在此限略
     */
    public String comment_voice_id;
}
