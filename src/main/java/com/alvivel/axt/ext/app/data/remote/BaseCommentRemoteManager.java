/*
 * Declares the comment operations a concrete remote manager must supply: fetching comments for a
 * class record, and creating or deleting comments singly or in lists. Every method returns void,
 * so any result must come back some other way, such as the callbacks held by BaseRemoteManager.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.model.Comment;
import com.alvivel.axt.service.BaseHelper;

import java.util.List;

public abstract class BaseCommentRemoteManager extends BaseRemoteManager {
    public BaseCommentRemoteManager(
            BaseHelper helper) {
        super(helper);
    }

    public abstract void getClazzRecordComments(String clazzId, String clazzRecordId);

    public abstract void createClazzRecordComments(List<Comment> commentList);

    public abstract void createClazzWorkComments(List<Comment> commentList);

    public abstract void createClazzRecordComment(Comment comment);

    public abstract void deleteClazzRecordComment(Comment comment);
}
