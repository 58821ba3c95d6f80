/*
 * Sends teacher and parent comment requests (class record comments, homework package result
 * comments, extend unit comments) and mirrors each outcome into the local CommentManager store
 * before dispatching the affected comment. Every request goes through sendRequest with a
 * HelperInnerCallback whose call runs with the server's reply, and the local store is changed only
 * inside that callback. Two paths check Device.isNetworkConnected first and, when offline, save
 * the comment locally without any request. A comment's stored state of "synced" or "unsynced"
 * later decides whether teacherDeletePackageResultComment must call the server.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.HelperInnerCallback;
import com.alvivel.axt.utils.AxtDateTimeUtils;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

import retrofit2.Call;

public class CommentHelper extends AxtBaseHelper {

    /**
     * Creates a class record comment: online, the server's returned comment is stored; offline,
     * the caller's comment is stored as is. The teacher row for the current user supplies the
     * commenter icon on both paths.
     */
    public void teacherCreateClazzRecordComment(final Comment comment, final int replyUserType, final String replyUserId) {
        Map<String, String> dataMap = new HashMap<String, String>();
        dataMap.put("channel", comment.getChannel());
        // isNotBlank drops whitespace-only ids, so " " is never sent as reply_user_id.
        if (StringUtils.isNotBlank(replyUserId)) {
            dataMap.put("reply_user_id", replyUserId);
        }
        // A voice id wins over text: when one is present only comment_voice is sent and the text
        // is never sent.
        if(StringUtils.isNotEmpty(comment.getCommentVoiceId())){
            dataMap.put("comment_voice", comment.getCommentVoiceId());
        } else {
            dataMap.put("comment_text", comment.getCommentTextToServer());
        }
        final CommentManager commentManager = CommentManager.getInstance();
        final Teacher teacher = TeacherManager.getInstance().getByUserId(AxtApplication.getUserID());
        // Only the offline branch attaches this commenter; the online branch sets the icon on the
        // server's commenter entity instead.
        final Commenter commenter= new Commenter();
        commenter.setIcon(teacher.getIcon());
        if (Device.isNetworkConnected()) {
            sendRequest(getRecordCommentCallBack(comment, replyUserType, dataMap),
                new HelperInnerCallback<Comment>() {
                    @Override
                    public void call(Comment syncedComment) {
                        // The record and class ids are copied from the caller's comment onto the
                        // server's copy before it is saved, so the stored row is linked to that
                        // record and class.
                        syncedComment.setState("synced");
                        syncedComment.setRecordId(comment.getRecordId());
                        syncedComment.setClazzId(comment.getClazzId());
                        syncedComment.getCommenterEntity().setIcon(teacher.getIcon());
                        commentManager.create(syncedComment);
                        dispatch(syncedComment);
                    }
                });
        } else {
            // Offline path: the comment is written and dispatched at once, with no request queued
            // here.
            comment.setTextCommentLocalInfo();

            comment.setCommenterEntity(commenter);
            comment.setCommentType("ClazzroomRecord");

            commentManager.create(comment);
            dispatch(comment);
        }
    }

    /**
     * Chooses the API overload: a replyUserType of 0 calls the variant without a reply user type,
     * and any other value, negative ones included, is passed through.
     */
    private Call getRecordCommentCallBack(Comment comment, int replyUserType, Map<String, String> dataMap) {
        Call resultCall;
        if(replyUserType == 0) {
            resultCall = getApiService().teacherCreateClazzRecordComment("~", comment.getClazzId(),
                comment.getRecordId(), dataMap);
        } else {
            resultCall = getApiService().teacherCreateClazzRecordComment("~", comment.getClazzId(),
                comment.getRecordId(), dataMap, replyUserType);
        }
        return resultCall;
    }

    /**
     * Deletes on the server first; the local row is removed and the comment dispatched only in the
     * success callback, so a failed request leaves the local copy in place.
     */
    public void teacherDeleteRecordComment(final Comment comment) {
        sendRequest(getApiService().teacherDeleteClazzRecordComment("~", comment.getClazzId(),
            comment.getRecordId(), comment.getId()), new HelperInnerCallback<DataMap>() {
            @Override
            public void call(DataMap o) {
                CommentManager.getInstance().delete(comment);
                dispatch(comment);
            }
        });
    }

    /**
     * Branches on the state of the stored copy looked up by id, not on the passed comment's state;
     * if the state is neither "unsynced" nor "synced", nothing is deleted or dispatched.
     */
    public void teacherDeletePackageResultComment(final Comment comment) {
        final CommentManager commentManager = CommentManager.getInstance();
        Comment localComment = commentManager.queryForId(comment.getId());
        ResourceManager resourceManager = ResourceManager.getInstance();
        if ("unsynced".equals(localComment.getState())) { //删除记录,不需要调接口

            // A voice comment that never reached the server also owns a local resource, so both
            // the audio file and its resource row are removed.
            if(comment.isVoiceComment()) {
                Resource resource = resourceManager.queryForId(comment.getCommentVoiceId());
                File file = new File(resource.getPathInfo());
                // The file is deleted only when it exists and is a regular file; the resource row
                // is deleted either way.
                if (file.exists() && file.isFile()) {
                    file.delete();
                }

                resourceManager.deleteById(resource.getId());
            }
            commentManager.deleteById(comment.getId());
            dispatch(localComment);
        } else if("synced".equals(localComment.getState())) { //需要调用接口后才删除
            sendRequest(getApiService().teacherDeletePackageResultComment("~", comment.getClazzId(),
                comment.getHomeworkPackageResultId(), comment.getId()), new HelperInnerCallback<DataMap>() {
                @Override
                public void call(DataMap dataMap) {
                    commentManager.deleteById(comment.getId());
                    dispatch(comment);
                }
            });
        }

    }

    /**
     * Sends a homework package result comment, or when offline stores it as "unsynced" under a new
     * random UUID. That state later routes teacherDeletePackageResultComment to its local-only
     * branch.
     */
    public void teacherSendPackageResultComment(final String clazzId, final String packageResultId,
                                                final Comment comment) {
        final CommentManager commentManager = CommentManager.getInstance();
        if (Device.isNetworkConnected()) {
            sendRequest(getApiService()
                .teacherSendPackageResultComment("~", clazzId, packageResultId,
                    comment.getCommentTextToServer(),
                    comment.getCommentVoiceId()), new HelperInnerCallback<Comment>() {
                @Override
                public void call(final Comment comment) {

                    CommentManager commentManager = CommentManager.getInstance();
                    commentManager.completeHomeworkPackageResultComment(comment, clazzId, packageResultId, null, "synced");
                    commentManager.createOrUpdate(comment);

                    dispatch(comment);
                }
            });
        } else {
            commentManager.completeHomeworkPackageResultComment(comment, clazzId, packageResultId, null, "unsynced");

            // Offline comments get a client-side id, timestamp, commenter role id and type, since
            // no server reply fills them.
            comment.setId(UUID.randomUUID().toString());
            comment.setCommentedAt(AxtDateTimeUtils.getNowStr());
            comment.setCommenterId(AxtApplication.getCurrentUserRoleId());
            comment.setCommentType(Comment.CommentType.HOMEWORK_PACKAGE_RESULT.getTypeName());

            commentManager.create(comment);
            dispatch(comment);
        }
    }

    /**
     * No offline branch: the comment is stored only after the server replies, and it is the
     * server's copy that is upserted.
     */
    public void parentCreateRecordComment(final String clazzId, final String recordId,
                                          final Comment comment) {
        sendRequest(getApiService().parentCreateRecordComment("~", clazzId, recordId,
            comment.getChannel(),
            comment.getCommentTextToServer(), comment.getCommentVoiceId()),
            new HelperInnerCallback<Comment>() {
                @Override
                public void call(final Comment commentRemote) {
                    CommentManager.getInstance().createOrUpdate(commentRemote);
                    dispatch(commentRemote);
                }
            });
    }

    /**
     * commentId builds the request while the comment object is what gets deleted locally; the two
     * are not checked against each other.
     */
    public void parentDeleteComment(String commentId, final Comment comment) {
        sendRequest(getApiService().parentDeleteComment("~", commentId),
            new HelperInnerCallback() {
                @Override
                public void call(Object o) {
                    // The comment is dispatched before the local row is deleted.
                    dispatch(comment);
                    CommentManager.getInstance().delete(comment);
                }
            });
    }

    /**
     * Stores the server's reply through ManagerFactory's CommentManager instance rather than
     * CommentManager.getInstance().
     */
    public void teacherCreateExtendUnitComment(final String clazzId, final String unitResultId, final Comment comment) {
        sendRequest(getApiService().teacherCreateExtendUnitComment("~", clazzId, unitResultId,
            comment.getCommentTextToServer(), comment.getCommentVoiceId()),
            new HelperInnerCallback<Comment>() {
                @Override
                public void call(final Comment commentRemote) {
                    ManagerFactory.getInstance(CommentManager.class).createOrUpdate(commentRemote);
                    dispatch(commentRemote);
                }
            });
    }

    /**
     * Like parentDeleteComment, dispatches before removing the local row, and only after the
     * server request succeeds.
     */
    public void teacherDeteleUnitComment(final String clazzId, final String unitResultId, final Comment comment) {
        sendRequest(getApiService()
        .teacherDeleteExtendUnitComment("~", clazzId, unitResultId, comment.getId()),
            new HelperInnerCallback() {
                @Override
                public void call(Object o) {
                    dispatch(comment);
                    CommentManager.getInstance().delete(comment);
                }
            });
    }
}
