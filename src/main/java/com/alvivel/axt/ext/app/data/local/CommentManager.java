/*
 * Stores comments in the local database and moves them through their local states, such as
 * "sending" and "synced". Comments belong to one of three kinds, kept in comment_type:
 * "ClazzWorkScore", "ClazzroomRecord" or "HomeworkPackageResult". A comment counts as a voice
 * comment when comment_voice is set and as a text comment when it is null. Readers attach each
 * comment's commenter and voice resource through CommenterManager and ResourceManager, and
 * createOrUpdateCommentWithRelated saves them alongside the comment. After a batch send,
 * updateCommentsByOperationStatuses clears the "sending" rows and saves the comments the server
 * accepted, merged with what the server returned. Failed SQL calls are rethrown as
 * RuntimeException.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Commenter;
import com.alvivel.axt.model.Resource;
import com.google.common.base.Function;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.j256.ormlite.stmt.DeleteBuilder;
import com.j256.ormlite.stmt.QueryBuilder;
import com.j256.ormlite.stmt.UpdateBuilder;
import com.j256.ormlite.stmt.Where;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.Callable;

public class CommentManager extends BaseManager<Comment, String> {

    /**
     * Key under which KeyValueCacheManager holds the notification count read by
     * getNoticifactionCount.
     */
    public static final String NOTIFICATION_COUNT = "NOTIFICATION_COUNT";

    public CommentManager(Class<Comment> dataClass) throws SQLException {
        super(dataClass);
    }

    public static CommentManager getInstance() {
        return (CommentManager) BaseManager.getInstance();
    }

    public List<Comment> getCommentsByClazzIdAndWorkIdAndPassportId(String clazzId, String workId, String passportId) {
        final ResourceManager resourceManager = ResourceManager.getInstance();

        // All three fields must match. Voice comments get their resource looked up by voice id,
        // while text comments are returned as loaded.
        return Lists.newArrayList(FluentIterable.from(queryForFieldValues(ImmutableMap.<String, Object>of("clazz_id", clazzId, "work_id", workId, "passport_id", passportId))).transform(new Function<Comment, Comment>() {
            public Comment apply(Comment comment) {
                if (comment.isVoiceComment()) {
                    comment.setCommentVoiceResource(resourceManager.queryForId(comment.getCommentVoiceId()));
                }
                return comment;
            }
        }));
    }

    // delete comments by work id, passport id and state
    public void deleteCommentsByClazzWorkIdByPassportId(String clazzWorkId, String passportId, String state) {
        try {
            DeleteBuilder<Comment, String> deleteBuilder = deleteBuilder();
            // All three conditions must match, so comments of the same work in other states or by
            // other passports are kept.
            deleteBuilder.where().eq("work_id", clazzWorkId).and().
                    eq("passport_id", passportId).and().eq("state", state);
            delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Comment> completeClazzWorkCommentInfoAndSave(List<Comment> comments, String clazzId, String clazzWorkId, String passportId,
                                                             String state) {
        CommentManager commentManager = getInstance();
        // The existing comments for this work, passport and state are deleted first, so the saved
        // list replaces them instead of piling up beside them.
        commentManager.deleteCommentsByClazzWorkIdByPassportId(clazzWorkId, passportId, state);
        for (Comment comment : comments) {
            // Each comment is stamped with the owner ids, the "ClazzWorkScore" type and the state
            // before the batch save.
            comment.completeCommentFields(clazzId, clazzWorkId, passportId, "ClazzWorkScore", state);
        }
        commentManager.createOrUpdateList(comments);
        return comments;
    }

    public void updateColumnByCondition(
            String queryColumnName,
            Object columnEqualsValue,
            String updateColumnName,
            Object updateValue) {
        UpdateBuilder<Comment, String> updateBuilder = updateBuilder();
        try {
            updateBuilder.updateColumnValue(updateColumnName, updateValue);
            updateBuilder.where().eq(queryColumnName, columnEqualsValue);
            // Every row whose queryColumnName equals columnEqualsValue gets the new value; no rows
            // match means no change.
            updateBuilder.update();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public void changeClazzRecordCommentsState(String fromState, String toState, boolean isAudio) {
        changeCommentState("ClazzroomRecord", fromState, toState, isAudio);
    }

    public void changeClazzWorkCommentsState(String fromState, String toState, boolean isAudio) {
        changeCommentState("ClazzWorkScore", fromState, toState, isAudio);
    }

    public void changeHomeworkPackageResultCommentsState(String fromState, String toState, boolean isAudio) {
        changeCommentState("HomeworkPackageResult", fromState, toState, isAudio);
    }

    /**
     * Moves comments of one type from fromState to toState. isAudio picks voice rows
     * (comment_voice not null) or text rows (comment_voice null), so text and voice comments
     * change state separately.
     */
    private void changeCommentState(String typeOfComment, String fromState, String toState, boolean isAudio) {
        try {
            UpdateBuilder<Comment, String> updateBuilder = updateBuilder();
            Where<Comment, String> where = updateBuilder.where();
            where.eq("comment_type", typeOfComment).and().eq("state", fromState);

            if (isAudio) {
                where.and().isNotNull("comment_voice");
            } else {
                where.and().isNull("comment_voice");
            }

            updateBuilder.updateColumnValue("state", toState);
            update(updateBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

    }

    public void updateSendFailedComment(String typeOfComment, String fromState, String toState) {
    }

    public List<Comment> queryClazzRecordTextCommentsByState(String state) {
        return queryCommentsByState("record_id", state, true);
    }

    public List<Comment> queryClazzWorkTextCommentsByState(String state) {
        return queryCommentsByState("work_id", state, true);
    }

    public List<Comment> queryHomeworkPackageResultTextCommentsByState(String state) {
        return queryCommentsByState("homework_package_result_id", state, true);
    }

    public List<Comment> queryClazzRecordAudioCommentsByState(String state) {
        return queryCommentsByState("record_id", state, false);
    }

    public List<Comment> queryClazzWorkAudioCommentsByState(String state) {
        return queryCommentsByState("work_id", state, false);
    }

    public List<Comment> queryHomeworkPackageResultAudioCommentsByState(String state) {
        return queryCommentsByState("homework_package_result_id", state, false);
    }

    /**
     * The kind of owner is chosen by which id column is non-null: record_id, work_id or
     * homework_package_result_id. isQueryText true keeps rows with no comment_voice, and false
     * keeps only voice rows.
     */
    private List<Comment> queryCommentsByState(String notNullColumnName, String state, boolean isQueryText) {
        try {
            QueryBuilder<Comment, String> queryBuilder = queryBuilder();
            Where<Comment, String> where = queryBuilder.where();
            where.isNotNull(notNullColumnName).and().eq("state", state);
            if (isQueryText) {
                where.and().isNull("comment_voice");
            } else {
                where.and().isNotNull("comment_voice");
            }

            return query(queryBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    // deletes the comments of the given type that are still in the 'sending' state
    public void deleteSendingStateCommentsByCommentType(String commentType, boolean isAudio) {
        try {
            DeleteBuilder<Comment, String> deleteBuilder = deleteBuilder();
            Where<Comment, String> where = deleteBuilder.where();
            where.eq("state", "sending").and().eq("comment_type",
                    commentType);
            if (isAudio) {
                where.and().isNotNull("comment_voice");
            } else {
                where.and().isNull("comment_voice");
            }

            delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    /**
     * sendComments and returnedComments are paired by index, so returnedComments must be at least
     * as long as sendComments. Only pairs whose returned status is BATCH_OPERATION_STATUS_SUCCESS
     * are merged and kept.
     */
    public void updateCommentsByOperationStatuses(List<Comment> sendComments,
                                                  List<Comment> returnedComments, String commentType, boolean isAudio) {
        List<Comment> resultComments = new ArrayList<>();
        for (int i = 0; i < sendComments.size(); ++i) {
            Comment aComment = sendComments.get(i);
            Comment returnedComment = returnedComments.get(i);
            if (returnedComment.getOperationStatus() == Comment.BATCH_OPERATION_STATUS_SUCCESS) {
                aComment.completeCommentByServerReturnedInfo(returnedComment);
                resultComments.add(aComment);
            }
        }

        // Every "sending" comment of this type and media kind is removed, not just the ones in the
        // list. Only the successful comments are written back, so a failed one is no longer
        // stored.
        deleteSendingStateCommentsByCommentType(commentType, isAudio);
        createOrUpdateList(resultComments);
    }

    public List<Comment> queryCommentsByRecoredIdByPassportId(String recordId, String passportId) {
        QueryBuilder<Comment, String> queryBuilder = queryBuilder();
        List<Comment> list;

        try {
            Where<Comment, String> where = queryBuilder.where();
            where.eq("record_id", recordId);
            // A null passport id returns every comment on the record.
            if (passportId != null) {
                where.and().eq("passport_id", passportId);
            }
            list = query(queryBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return list;
    }

    public List<Comment> queryCommentsWithRelatedByRecordId(String recordId) {
        // Loads by commentable_id and the record type. For each comment it then attaches the
        // commenter (looked up by getCommenterIdWithType) and, for voice comments, the voice
        // resource, and finally sorts by creation time. An empty list is returned untouched.
        List<Comment> comments = queryClazzRecordCommentsByClazzRecordId(recordId);
        if (CollectionUtils.isNotEmpty(comments)) {
            CommenterManager commenterManager = CommenterManager.getInstance();
            ResourceManager resourceManager = ResourceManager.getInstance();
            for (int i = 0; i < comments.size(); i++) {
                Comment aComment = comments.get(i);
                Commenter commenter = commenterManager.queryForId(aComment.getCommenterIdWithType());
                aComment.setCommenterEntity(commenter);

                if (aComment.isVoiceComment()) {
                    Resource voiceResource = resourceManager.queryForId(aComment.getCommentVoiceId());
                    aComment.setCommentVoiceResource(voiceResource);
                }
            }
            Comment.sortCommentsByCreatedTime(comments);
        }
        return comments;
    }

    public List<Comment> queryClazzRecordCommentsByClazzRecordId(String clazzRecordId) {
        QueryBuilder<Comment, String> queryBuilder = queryBuilder();
        List<Comment> list;

        try {
            // Matches on commentable_id plus the "ClazzroomRecord" type, unlike the record_id
            // lookups above.
            queryBuilder.where().eq("comment_type", "ClazzroomRecord").and()
                    .eq("commentable_id", clazzRecordId);
            list = query(queryBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }

        return list;
    }

    public void createOrUpdateComments(final List<Comment> comments, final String clazzId) {
        if (CollectionUtils.isNotEmpty(comments)) {
            try {
                // All writes run in one callBatchTasks call. Null entries are skipped, and any
                // failure is rethrown unchecked.
                callBatchTasks(new Callable<Object>() {
                    @Override
                    public Object call() throws Exception {
                        for (Comment entity : comments) {
                            if (entity != null) {
                                entity.setClazzId(clazzId);
                                createOrUpdateCommentWithRelated(entity);
                            }
                        }
                        return null;
                    }
                });
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
        }
    }

    /**
     * The comment is saved before its commenter. getCommenterEntity() must not be null, or this
     * throws after the comment is already saved.
     */
    protected void createOrUpdateCommentWithRelated(Comment comment) {
        CommenterManager commenterManager = CommenterManager.getInstance();
        ResourceManager resourceManager = ResourceManager.getInstance();

        createOrUpdate(comment);
        // setCustomId is called before the commenter is saved, so the commenter carries its custom
        // id when stored.
        comment.getCommenterEntity().setCustomId();
        commenterManager.createOrUpdate(comment.getCommenterEntity());

        // The voice resource is saved only when the comment is a voice comment and the resource is
        // present.
        if (comment.isVoiceComment() && comment.getCommentVoiceResource() != null) {
            resourceManager.createOrUpdate(comment.getCommentVoiceResource());
        }
    }

    public void deleteSyncedCommentsByRecordIdByPassportId(String recordId, String passportId) {
        try {
            DeleteBuilder<Comment, String> deleteBuilder = deleteBuilder();
            Where<Comment, String> where = deleteBuilder.where();
            where.eq("state", "synced").and().eq("record_id", recordId);
            if (passportId != null) {
                where.and().eq("passport_id", passportId);
            }
            delete(deleteBuilder.prepare());
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public List<Comment> completeClazzRecordCommentInfo(List<Comment> comments, final String recordId, final String passportId, final String clazzId) {
        // Only sets fields and does not save. Every comment is marked "synced" and given the
        // record id, while a null passport or class id leaves that field as it was.
        return Lists.newArrayList(FluentIterable.from(comments).transform(new Function<Comment, Comment>() {
            public Comment apply(Comment comment) {
                comment.setState("synced");
                comment.setRecordId(recordId);
                if(passportId!=null){
                    comment.setPassportId(passportId);
                }
                if(clazzId!=null){
                    comment.setClazzId(clazzId);
                }
                return comment;
            }
        }));
    }

    public List<Comment> getLocalCommentWithVoice(List<Comment> comments) {
        if (CollectionUtils.isNotEmpty(comments)) {
            ResourceManager resourceManager = ResourceManager.getInstance();
            for (Comment comment : comments) {
                if (comment.isVoiceComment()) {
                    Resource voiceResource = resourceManager.queryForId(comment.getCommentVoiceId());
                    comment.setCommentVoiceResource(voiceResource);
                }
            }
        }
        return comments;
    }

    /**
     * Returns 0 when the cache has no entry. A value that is not a whole number makes
     * Integer.valueOf throw NumberFormatException.
     */
    public int getNoticifactionCount() {
        int count = 0;
        KeyValueCacheManager cacheManager = KeyValueCacheManager.getInstance();
        String countStr = cacheManager.getValueByKey(NOTIFICATION_COUNT);
        if (countStr != null) {
            count = Integer.valueOf(countStr);
        }
        return count;
    }

    public Comment setSuccessReturnedComment(Comment unCreateComment, Comment commentRemote){
        // The server copy is marked "synced". It takes the class, work and passport ids from the
        // local comment it replaces, because the two-argument call copies them from
        // unCreateComment.
        commentRemote.setState("synced");//save to local db
        return setSuccessReturnedComment(commentRemote,unCreateComment.getClazzId(), unCreateComment.getWorkId(), unCreateComment.getPassportId());
    }

    /**
     * Sets the owner ids and the "ClazzWorkScore" type, then saves. The state is not changed here.
     */
    public Comment setSuccessReturnedComment(Comment commentRemote,String clazzId,String workId,String pid){
        commentRemote.setClazzId(clazzId);
        commentRemote.setWorkId(workId);
        commentRemote.setPassportId(pid);
        commentRemote.setCommentType("ClazzWorkScore");
        createOrUpdate(commentRemote);
        return commentRemote;
    }

    public List<Comment> getPackageResultComments(final String packageResultId){
         final ResourceManager resourceManager = ResourceManager.getInstance();
        // Loads every comment of the package result by its id and attaches the voice resource to
        // voice comments.
        return Lists.newArrayList(FluentIterable.from(queryForEq("homework_package_result_id", packageResultId)).transform(new Function<Comment, Comment>() {
            public Comment apply(Comment comment) {
                if (comment.isVoiceComment()) {
                    comment.setCommentVoiceResource(resourceManager.queryForId(comment.getCommentVoiceId()));
                }
                return comment;
            }
        }));
    }

    public Comment completeHomeworkPackageResultComment(Comment comment, String clazzId, String packageResultId, String passportId, String state){
        // A null comment is returned as is. Null arguments leave the matching field unchanged,
        // while the type is always set to "HomeworkPackageResult". Nothing is saved.
        if(comment!=null) {
            if (clazzId != null) {
                comment.setClazzId(clazzId);
            }
            if (packageResultId != null) {
                comment.setHomeworkPackageResultId(packageResultId);
            }
            if (passportId != null) {
                comment.setPassportId(passportId);
            }
            if (state != null) {
                comment.setState(state);
            }
            comment.setCommentType("HomeworkPackageResult");
        }
        return comment;
    }

    public List<Comment> completeHomeworkPackageResultComments(List<Comment> comments, final String clazzId, final String packageResultId, final String passportId, final String state){
      // A null or empty list is returned as it was given. Otherwise each comment is completed into
      // a new list.
      return  !CollectionUtils.isEmpty(comments)?Lists.newArrayList(FluentIterable.from(comments).transform(new Function<Comment, Comment>() {
          public Comment apply(Comment comment) {
              return completeHomeworkPackageResultComment(comment, clazzId, packageResultId, passportId, state);
          }
      })):comments;
    }


    public int getClazzRecordCommentCount(String clazzRecordId){
        // Counts by loading every matching row rather than running a count query.
        return queryForEq("record_id", clazzRecordId).size();
    }

    public Comment getLastUpdatedClazzRecordComment(String clazzRecordId){
        List<Comment> comments = queryForFieldValues(ImmutableMap.<String, Object>of("commentable_id",
                clazzRecordId, "comment_type", "ClazzroomRecord"));
        Comment comment;
        if (CollectionUtils.isNotEmpty(comments)) {
            // Sorted by updated time, newest first, so index 0 is the latest; no comments gives
            // null.
            Comment.sortCommentsByUpdatedTimeDesc(comments);
            comment = comments.get(0);
        } else {
            comment = null;
        }
        return comment;
    }

    public void saveNewCommentsAndDeleteRemoved(List<Comment> comments, String clazzId) {
        if(CollectionUtils.isNotEmpty(comments)){
            for(Comment comment : comments){
                // Comments flagged deleted are removed by id and not saved. Every other comment
                // gets the class id and is saved with its commenter and voice resource.
                if(comment.isDeleted()){
                    deleteById(comment.getId());
                    continue;
                }
                comment.setClazzId(clazzId);
                createOrUpdateCommentWithRelated(comment);
            }
        }
    }
}
