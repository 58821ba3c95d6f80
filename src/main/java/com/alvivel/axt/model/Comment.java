/*
 * Holds one comment as both an ORMLite row in the AXTComment table and a Gson-mapped server
 * object. Its column names come from the FIELD_ constants and sometimes differ from the JSON keys.
 * A comment written on the device is stamped by setTextCommentLocalInfo (or
 * setCommentVoiceLocalInfo) with a random id, the current time and user, and the unsynced state.
 * completeCommentByServerReturnedInfo later swaps in the server's id and marks it synced, and
 * filterNotSyncedComments picks out the ones still pending. Static helpers build, filter, sort and
 * prune lists of comments, and text is stored in the form made by
 * EmojiMapUtil.replaceUnicodeEmojis and converted back for display.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.EmojiMapUtil;
import com.google.common.base.Predicate;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "comments")
@HostRootKey(collectionRootKey = "comments", rootKey = "comment")
@DatabaseTable(tableName = "AXTComment")
public class Comment extends BaseModel<String> {

    /**
     * Values compared against commentType. CLAZZ_WORK_COMMENT_TYPE is set by the builders,
     * CLAZZ_RECORD_COMMENT_TYPE is matched case-insensitively by isClazzRecordComment, and
     * HOMEWORK_PACKAGE_RESULT_TYPE backs CommentType.HOMEWORK_PACKAGE_RESULT.
     */
    public static final String HOMEWORK_PACKAGE_RESULT_TYPE = "HomeworkPackageResult";
    public static final String CLAZZ_WORK_COMMENT_TYPE = "ClazzWorkScore";
    public static final String CLAZZ_RECORD_COMMENT_TYPE = "ClazzroomRecord";

    /**
     * Values of state. UNSYNCED_STATE is set on locally created comments and SYNCED_STATE once
     * server data is merged in. filterNotSyncedComments treats every other value, SENDING_STATE
     * included, as pending.
     */
    public static final String UNSYNCED_STATE = "unsynced";
    public static final String SYNCED_STATE = "synced";
    public static final String SENDING_STATE = "sending";

    /**
     * Holds the replaceUnicodeEmojis form written by setCommentText. Read it with getCommentText
     * for display, or with getCommentTextToServer for the stored form.
     */
    @DatabaseField(columnName = FIELD_COMMENT_TEXT, dataType = DataType.STRING)
    @SerializedName("comment_text")
    private String commentText;

    /**
     * The column is comment_type, but the JSON key is commentable_type.
     */
    @DatabaseField(columnName = FIELD_COMMENT_TYPE, dataType = DataType.STRING)
    @SerializedName("commentable_type")
    private String commentType;

    @DatabaseField(columnName = FIELD_COMMENTED_AT, dataType = DataType.STRING)
    @SerializedName("commented_at")
    private String commentedAt;

    /**
     * getCommenter compares this id with the current user's role id. The ExtractFrom annotation
     * names the commenters key and the commenterEntity property for the Commenter with this id.
     */
    @ExtractFrom(classType = Commenter.class, fromKey = "commenters", toProperty = "commenterEntity")
    @DatabaseField(columnName = FIELD_COMMENTER_ID, dataType = DataType.STRING)
    @SerializedName("commenter_id")
    private String commenterId;

    @DatabaseField(columnName = FIELD_COMMENTER_TYPE, dataType = DataType.STRING)
    @SerializedName("commenter_type")
    private String commenterType;

    /**
     * Filled only from JSON and never stored in the table.
     */
    @SerializedName("commener_text")
    private String commenterText;

    /**
     * Independent of isVoiceComment, which looks only at commentVoiceId.
     */
    @SerializedName("comment_is_audio")
    private boolean commentIsAudio;

    /**
     * Primary key with no SerializedName, so Gson uses the key id. A locally created comment holds
     * a random UUID here until completeCommentByServerReturnedInfo replaces it with the server's
     * id.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @DatabaseField(columnName = FIELD_COMMENTABLE_ID, dataType = DataType.STRING)
    @SerializedName("commentable_id")
    private String commentableId;

    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    @SerializedName("clazz_id")
    private String clazzId;

    /**
     * The column is record_id while the JSON key is clazzroom_record_id. For class-record comments
     * it is also set from the server's commentableId.
     */
    @DatabaseField(columnName = FIELD_RECORD_ID, dataType = DataType.STRING)
    @SerializedName("clazzroom_record_id")
    private String recordId;

    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    @SerializedName("passport_id")
    private String passportId;

    /**
     * Has no SerializedName, so Gson uses the key commenter. getCommenter may replace this raw
     * name with a resource string, while getModelCommenter returns it unchanged.
     */
    @DatabaseField(columnName = FIELD_COMMENTER, dataType = DataType.STRING)
    private String commenter;

    @DatabaseField(columnName = FIELD_WORK_ID, dataType = DataType.STRING)
    @SerializedName("work_id")
    private String workId;

    /**
     * A non-empty value makes isVoiceComment true. Its ExtractFrom names the voice_resources key
     * and the commentVoiceResource property.
     */
    @DatabaseField(columnName = FIELD_COMMENT_VOICE, dataType = DataType.STRING)
    @ExtractFrom(classType = Resource.class, fromKey = "voice_resources", toProperty = "commentVoiceResource")
    @SerializedName(FIELD_COMMENT_VOICE)
    private String commentVoiceId;

    @DatabaseField(columnName = FIELD_REPLY_USER_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = ReplyUser.class, fromKey = "reply_users", toProperty = "replyUser")
    @SerializedName(FIELD_REPLY_USER_ID)
    private String replyUserId;

    @DatabaseField(columnName = FIELD_REPLY_USER_TYPE, dataType = DataType.STRING)
    @SerializedName(FIELD_REPLY_USER_TYPE)
    private String replyUserType;

    /**
     * Read by getDisplayCommenterName and removeEmptyComments. They are held only in memory or
     * JSON, never as columns.
     */
    private Commenter commenterEntity;
    private ReplyUser replyUser;
    private Resource commentVoiceResource;
    private String recordTitle;

    /**
     * Has no SerializedName, so Gson maps it under the key state. It takes one of the *_STATE
     * values.
     */
    @DatabaseField(columnName = FIELD_STATE, dataType = DataType.STRING)
    private String state;

    @DatabaseField(columnName = FIELD_CHANNEL, dataType = DataType.STRING)
    @SerializedName("channel")
    private String channel;

    @DatabaseField(columnName = FIELD_UPDATED_AT, dataType = DataType.STRING)
    @SerializedName("updated_at")
    private String updatedAt;

    @DatabaseField(columnName = FIELD_IS_DELETED, dataType = DataType.BOOLEAN)
    @SerializedName("is_deleted")
    private boolean isDeleted;

    /**
     * Present only in JSON and not stored in the table.
     */
    @SerializedName("comment_id")
    private String commentId;

    @SerializedName("operation_status")
    private int operationStatus;

    public static final int BATCH_OPERATION_STATUS_SUCCESS = 1;
    public static final int BATCH_OPERATION_STATUS_ERROR_STUDENT = 2;
    public static final int BATCH_OPERATION_STATUS_ERROR_CLAZZ = 3;
    public static final int BATCH_OPERATION_STATUS_ERROR_CLAZZ_ITEM = 4;
    public static final int BATCH_OPERATION_STATUS_ERROR_COMMENT_CONTENT = 5;
    public static final int BATCH_OPERATION_STATUS_ERROR_CHANNEL = 6;

    /**
     * Public and unannotated, so Gson maps them under their own names. They are not columns.
     */
    public String commenter_name;
    public String record_title;

    public String getReplyUserId() {
        return replyUserId;
    }

    public void setReplyUserId(String replyUserId) {
        this.replyUserId = replyUserId;
    }

    public String getReplyUserType() {
        return replyUserType;
    }

    public void setReplyUserType(String replyUserType) {
        this.replyUserType = replyUserType;
    }

    public ReplyUser getReplyUser() {
        return replyUser;
    }

    public void setReplyUser(ReplyUser replyUser) {
        this.replyUser = replyUser;
    }

    public Resource getCommentVoiceResource() {
        return commentVoiceResource;
    }

    public void setCommentVoiceResource(Resource commentVoiceResource) {
        this.commentVoiceResource = commentVoiceResource;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getCommentVoiceId() {
        return commentVoiceId;
    }

    public void setCommentVoiceId(String commentVoiceId) {
        this.commentVoiceId = commentVoiceId;
    }

    /**
     * Returns the R.string.me text whenever commenterId matches the current role id, even if a
     * commenter name is stored. Otherwise, or when commenterId is empty, it returns the stored
     * commenter name, falling back to the R.string.axt text when that name is empty.
     */
    public String getCommenter() {
        if (!Validator.isEmpty(commenterId)) {
            if (commenterId.equals(AxtApplication.getCurrentUserRoleId())) {
                return getContext().getString(R.string.me);
            }

            if (!Validator.isEmpty(commenter)) {
                return commenter;
            } else {
                return getContext().getString(R.string.axt);
            }
        } else {
            if (!Validator.isEmpty(commenter)) {
                return commenter;
            } else {
                return getContext().getString(R.string.axt);
            }
        }
    }

    public void setCommenter(String commenter) {
        this.commenter = commenter;
    }

    public String getRecordTitle() {
        return recordTitle;
    }

    public void setRecordTitle(String recordTitle) {
        this.recordTitle = recordTitle;
    }

    /**
     * Runs the stored text through replaceCheatSheetEmojis on each call, so callers get the
     * display form rather than the stored one.
     */
    public String getCommentText() {
        return EmojiMapUtil.replaceCheatSheetEmojis(commentText);
    }

    /**
     * Stores the replaceUnicodeEmojis form of the input, and getCommentTextToServer returns
     * exactly that form.
     */
    public void setCommentText(String commentText) {
        this.commentText = EmojiMapUtil.replaceUnicodeEmojis(commentText);
    }

    public String getCommentTextToServer() {
        return commentText;
    }

    public String getCommenterType() {
        return commenterType;
    }

    public void setCommenterType(String commenterType) {
        this.commenterType = commenterType;
    }

    public String getCommenterId() {
        return commenterId;
    }

    public void setCommenterId(String commenterId) {
        this.commenterId = commenterId;
    }

    public String getCommentedAt() {
        return commentedAt;
    }

    public void setCommentedAt(String commentedAt) {
        this.commentedAt = commentedAt;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public String getWorkId() {
        return workId;
    }

    public void setWorkId(String workId) {
        this.workId = workId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getCommentType() {
        return commentType;
    }

    public void setCommentType(String commentType) {
        this.commentType = commentType;
    }

    /**
     * Unlike getCommenter, returns the stored name with no me or axt substitution.
     */
    public String getModelCommenter() {
        return commenter;
    }

    /**
     * Decided only by commentVoiceId being non-null and non-empty, not by the commentIsAudio flag.
     */
    public boolean isVoiceComment() {
        return !Strings.isNullOrEmpty(commentVoiceId);
    }

    public boolean isCommentIsAudio() {
        return commentIsAudio;
    }

    public void setCommentIsAudio(boolean commentIsAudio) {
        this.commentIsAudio = commentIsAudio;
    }

    public String getCommentId() {
        return commentId;
    }

    public void setCommentId(String commentId) {
        this.commentId = commentId;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getChannel() {
        return channel;
    }

    public void setChannel(String channel) {
        this.channel = channel;
    }

    public int getOperationStatus() {
        return operationStatus;
    }

    public void setOperationStatus(int operationStatus) {
        this.operationStatus = operationStatus;
    }

    public String getCommentableId() {
        return commentableId;
    }

    public void setCommentableId(String commentableId) {
        this.commentableId = commentableId;
    }

    public boolean isQuitClazzComment() {
        return isQuitClazzComment;
    }

    public void setQuitClazzComment(boolean quitClazzComment) {
        isQuitClazzComment = quitClazzComment;
    }

    public String getHomeworkPackageResultId() {
        return homeworkPackageResultId;
    }

    public void setHomeworkPackageResultId(String homeworkPackageResultId) {
        this.homeworkPackageResultId = homeworkPackageResultId;
    }

    public Commenter getCommenterEntity() {
        return commenterEntity;
    }

    public void setCommenterEntity(Commenter commenterEntity) {
        this.commenterEntity = commenterEntity;
    }

    /**
     * Uses the linked entity's name, otherwise the R.string.me text. Unlike getCommenter, it never
     * looks at commenterId.
     */
    public String getDisplayCommenterName() {
        if (commenterEntity != null) {
            return commenterEntity.getName();
        } else {
            return getContext().getString(R.string.me);
        }
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    public boolean isDeleted() {
        return isDeleted;
    }

    public void setDeleted(boolean deleted) {
        isDeleted = deleted;
    }

    public String getCommenterText() {
        return commenterText;
    }

    public void setCommenterText(String commenterText) {
        this.commenterText = commenterText;
    }

    /**
     * typeName is the string held in commenterType or commentType. PARENT's value is compared with
     * commenterType in isUserQuitClazzComment and getCommenterIdWithType.
     */
    public enum CommentType {

        TEACHER("Teacher"),
        PARENT("Parent"),
        HOMEWORK_PACKAGE_RESULT(HOMEWORK_PACKAGE_RESULT_TYPE);

        private String typeName;

        CommentType(String typeName) {
            this.typeName = typeName;
        }

        public String getTypeName() {
            return typeName;
        }
    }

    public static final String FIELD_COMMENT_ID = "comment_id";
    public static final String FIELD_RECORD_ID = "record_id";
    public static final String FIELD_IS_DELETED = "is_deleted";
    public static final String FIELD_COMMENTABLE_ID = "commentable_id";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_WORK_ID = "work_id";
    public static final String FIELD_COMMENT_TYPE = "comment_type";
    public static final String FIELD_COMMENTED_AT = "commented_at";
    public static final String FIELD_COMMENTER = "commenter";
    public static final String FIELD_COMMENTER_ID = "commenter_id";
    public static final String FIELD_COMMENTER_TYPE = "commenter_type";
    public static final String FIELD_COMMENT_VOICE = "comment_voice";
    public static final String FIELD_COMMENT_IS_AUDIO = "comment_is_audio";
    public static final String FIELD_COMMENT_TEXT = "comment_text";
    public static final String FIELD_STATE = "state";
    public static final String FIELD_REPLY_USER_ID = "reply_user_id";
    public static final String FIELD_REPLY_USER_TYPE = "reply_user_type";
    public static final String FIELD_CHANNEL = "channel";
    public static final String FIELD_UPDATED_AT = "updated_at";
    public static final String FIELD_PACKAGE_RESULT_ID = "homework_package_result_id";
    public static final String FIELD_FAILED_SEND_COUNT = "failed_send_count";

    /**
     * Mapped both as a column and as the JSON key homework_package_result_id. No dataType is
     * given, so ORMLite derives it from the String field type.
     */
    @DatabaseField(columnName = FIELD_PACKAGE_RESULT_ID)
    @SerializedName(FIELD_PACKAGE_RESULT_ID)
    private String homeworkPackageResultId;
    /**
     * 若此评论为退班评论，则为TRUE，其余情况皆为FALSE
     */
    private boolean isQuitClazzComment;

    /**
     * Returns null rather than an empty list when the input is null or empty. Otherwise it returns
     * the LambdaUtil.filter result of every comment whose state differs from SYNCED_STATE. Each
     * comment must have a non-null state, because equals is called on it.
     */
    public static List<Comment> filterNotSyncedComments(final List<Comment> comments) {
        if (CollectionUtils.isNotEmpty(comments)) {
            return LambdaUtil.filter(comments, new Predicate<Comment>() {
                @Override
                public boolean apply(Comment input) {
                    return !input.getState().equals(Comment.SYNCED_STATE);
                }
            });
        }
        return null;
    }

    /**
     * sort comment by time  desc
     */
    public static void sortCommentsByUpdatedTimeDesc(List<Comment> comments) {
        // Sorts in place, putting blank updatedAt values after all others and the rest in reverse
        // lexicographic order; for example, updatedAt B comes before A. This is newest-first only
        // when all values share one fixed-width time format.
        Collections.sort(comments, new Comparator<Comment>() {

            @Override
            public int compare(Comment comment, Comment othersComment) {
                boolean blank = StringUtils.isBlank(comment.getUpdatedAt());
                boolean othersBlank = StringUtils.isBlank(othersComment.getUpdatedAt());
                if (blank && othersBlank) {
                    return 0;
                } else if (blank) {
                    return 1;
                } else if (othersBlank) {
                    return -1;
                } else {
                    return (othersComment.getUpdatedAt()).compareTo(comment.getUpdatedAt());
                }
            }
        });
    }

    /**
     * sort comment by time asc
     */
    public static void sortCommentsByCreatedTime(List<Comment> comments) {
        // Sorts in place in lexicographic order of commentedAt. Every commentedAt must be
        // non-null, or compareTo throws.
        Collections.sort(comments, new Comparator<Comment>() {

            @Override
            public int compare(Comment comment, Comment othersComment) {
                return (comment.getCommentedAt()).compareTo(othersComment.getCommentedAt());
            }
        });
    }

    /**
     * Stamps local info first, so the result has a random id, the unsynced state, the current time
     * and the current user as commenter. It then copies the class, work and passport ids from the
     * score and sets the class-work type.
     */
    public static Comment buildCommentFromWorkScore(WorkScore workScore) {
        Comment comment = new Comment();
        comment.setTextCommentLocalInfo();
        comment.setClazzId(workScore.getClazzId());
        comment.setWorkId(workScore.getClazzWorkId());
        comment.setPassportId(workScore.getPassportId());
        comment.setCommentType(Comment.CLAZZ_WORK_COMMENT_TYPE);
        return comment;
    }

    /**
     * Does not stamp local info, so id, state and commentedAt stay unset until
     * buildUnSyncedCommentFromCommentNeedToCreate runs. A null text or voiceId leaves that field
     * untouched, and a non-null text goes through setCommentText's emoji conversion.
     */
    public static Comment buildCommentToCreateComment(String clazzId, String workId,
        String passportId, String text, String voiceId) {
        Comment comment = new Comment();
        comment.setClazzId(clazzId);
        comment.setWorkId(workId);
        comment.setPassportId(passportId);
        if (text != null) {
            comment.setCommentText(text);
        }
        if (voiceId != null) {
            comment.setCommentVoiceId(voiceId);
        }
        return comment;
    }

    /**
     * Changes and returns the same instance. Calling it again gives a new UUID and a new
     * commentedAt.
     */
    public static Comment buildUnSyncedCommentFromCommentNeedToCreate(Comment commentNeedToCreate) {
        commentNeedToCreate.setTextCommentLocalInfo();
        commentNeedToCreate.setCommentType(Comment.CLAZZ_WORK_COMMENT_TYPE);
        return commentNeedToCreate;
    }

    /**
     * Removes items in place through the iterator, so the list must support remove. A voice
     * comment goes when its resource or the resource's file list is null, even if it also has
     * text. Any other comment goes when getCommentText returns null or empty.
     */
    public static void removeEmptyComments(List<Comment> comments) {
        Iterator<Comment> iterator = comments.iterator();
        while (iterator.hasNext()) {
            Comment comment = iterator.next();
            if (comment.isVoiceComment()) {
                if (comment.getCommentVoiceResource() == null || comment.getCommentVoiceResource().getFiles() == null) {
                    iterator.remove();
                }
            } else {
                if (StringUtils.isEmpty(comment.getCommentText())) {
                    iterator.remove();
                }
            }
        }
    }

    /**
     * Overwrites all five fields, passing nulls through, and returns this for chaining.
     */
    public Comment completeCommentFields(String clazzId, String workId, String passportId,
        String commentType, String state) {
        this.setClazzId(clazzId);
        this.setWorkId(workId);
        this.setPassportId(passportId);
        this.setCommentType(commentType);
        this.setState(state);
        return this;
    }

    public boolean isClazzRecordComment() {
        return StringUtils.equalsIgnoreCase(this.getCommentType(), CLAZZ_RECORD_COMMENT_TYPE);
    }

    /**
     * Takes the server's id, time, commenter type and name, and marks this comment synced. The
     * name is read through serverComment.getCommenter, so it may be the me or axt text instead of
     * the raw name. Only class-record comments, judged by this comment's own commentType, copy
     * commentableId into recordId.
     */
    public Comment completeCommentByServerReturnedInfo(Comment serverComment) {
        this.setState(SYNCED_STATE);
        this.setId(serverComment.getId());
        this.setCommentedAt(serverComment.getCommentedAt());
        this.setCommenterType(serverComment.getCommenterType());
        this.setCommenter(serverComment.getCommenter());
        if (isClazzRecordComment()) {
            this.setRecordId(serverComment.getCommentableId());
        }
        return this;
    }

    /**
     * Each call assigns a new random UUID and the current time, overwriting any earlier id and
     * commentedAt.
     */
    public void setTextCommentLocalInfo() {
        setState(Comment.UNSYNCED_STATE);
        setId(UUID.randomUUID().toString());
        setCommentedAt(AxtDateTimeUtils.getNowStr());
        setCommenterId(AxtApplication.getCurrentUserRoleId());
    }

    /**
     * voiceResource must be non-null. Its id becomes commentVoiceId, which makes isVoiceComment
     * true.
     */
    public void setCommentVoiceLocalInfo(Resource voiceResource) {
        setTextCommentLocalInfo();
        setCommentVoiceId(voiceResource.getId());
        setCommentVoiceResource(voiceResource);
    }

    /**
     * For Parent commenters, the passport id is checked against passportIds, which must then be
     * non-null; a null passport id falls through to false. Other commenters are checked by
     * commenterId against userIds, and a null userIds also gives false. For example, a Teacher
     * comment with commenterId u1 and userIds [u2] returns true.
     */
    public boolean isUserQuitClazzComment(List<String> passportIds, List<String> userIds) {
        if (CommentType.PARENT.getTypeName().equals(getCommenterType())) {
            if (getPassportId() != null) {
                /**
                 * 这里是针对家长评论的,如果不在当前家长列表 就说明是退班家长
                 */
                return !passportIds.contains(getPassportId());
            }
        } else {
            if (userIds != null) {
                /**
                 * 此处是针对老师等角色的评论如果 当前评论这个人的ID 不在当前用户Id list里就说明是退班人的评论了
                 */
                return !userIds.contains(commenterId);
            }
        }
        return false;
    }

    /**
     * Suffix 2 marks a Parent commenter and 1 any other type, so commenterId abc with type Parent
     * gives abc_2. commenterType must be non-null, because equals is called on it.
     */
    public String getCommenterIdWithType() {

        String commenter_type_num = String.valueOf(commenterType.equals(CommentType.PARENT.getTypeName()) ? 2 : 1);

        return StringUtils.join(commenterId, "_", commenter_type_num);
    }

}
