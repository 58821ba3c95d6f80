/*
 * Models one social activity message that Gson fills from JSON and ORMLite stores in a local
 * table, with each persisted field carrying both a JSON key and a column name. The fields fall
 * into three groups: who sent the comment, what the comment says, and which commented item it
 * refers to. The Resource and Commenter fields have no column, and an ExtractFrom annotation on
 * the matching id field points each one at a side collection. Static helpers sort lists in place
 * by created or updated time, newest first, and read ids or timestamps from either end.
 * getMessagePayload turns a message into the payload its screens open.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.SocialActivityMessageManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.EmojiMapUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * The table name, the JSON root keys for one message and for a list of them, and the route path
 * all come from these annotations.
 */
@DatabaseTable(tableName = "AXTSocialActivityMessage")
@HostRootKey(rootKey = "social_activity_message", collectionRootKey = "social_activity_messages")
@RouteInfo(path = "social_activity_messages")
public class SocialActivityMessage extends BaseModel<String> {

  /**
   * Each name serves as both the JSON key in SerializedName and the column name in DatabaseField,
   * so renaming one changes both the wire format and the stored schema.
   */
  public static final String FIELD_CLAZZ_ID = "clazz_id";
  public static final String FIELD_SENDER_ID = "sender_id";
  public static final String FIELD_SENDER_TYPE = "sender_type";
  public static final String FIELD_COMMENT_TYPE = "comment_type";
  public static final String FIELD_COMMENT_TEXT = "comment_text";
  public static final String FIELD_COMMENT_VOICE = "comment_voice";
  public static final String FIELD_CREATED_AT = "created_at";
  public static final String FIELD_COMMENTABLE_TYPE = "commentable_type";
  public static final String FIELD_COMMENTABLE_ID = "commentable_id";
  public static final String FIELD_COMMENTABLE_DISCRIPTION = "commentable_description";
  public static final String FIELD_COMMENTABLE_IMAGE = "commentable_photo";
  public static final String FIELD_COMMENTABLE_AUDIO = "commentable_voice";
  public static final String FIELD_PASSPORT_ID = "passport_id";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_IS_READ = "is_read";
  public static final String FIELD_COMMENTABLE_META = "commentable_meta";
  public static final String FIELD_IS_DELETED = "is_deleted";
  public static final String FIELD_UPDATED_AT = "updated_at";
  /**
   * This is the key that getHomeworkIdFromMeta reads from commentableMeta.
   */
  private static final String KEY_HOMEWORK_ID = "homework_id";
  /**
   * This has the same value as COMMENTABLE_TYPE_RECORD, and it is the constant that
   * getMessagePayload and isCommentableRecord compare commentableType against.
   */
  public static final String TYPE_CLAZZROOMRECORD_COMMENT = "ClazzroomRecord";
  public static final String COMMENTABLE_TYPE_HOMEWORK_PACKAGE_RESULT =
      "HomeworkPackageResult";
  public static final String COMMENTABLE_TYPE_HOMEWORK_RESULT = "HomeworkResult";
  public static final String COMMENTABLE_TYPE_RECORD = "ClazzroomRecord";
  public static final String HOMEWORK_RELATED_COMMENTABLE_TYPE = "HomeworkRelated";

  /**
   * This holds one of the message type constants declared below (0 to 4). It has no
   * SerializedName, so Gson reads it from the JSON key "type", which is the field name.
   */
  @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.INTEGER)
  private int type;
  /**
   * This is the primary key of the table, and it is read from the JSON key "id".
   */
  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;
  /**
   * The timestamp is kept as a raw string and is only parsed into a DateTime inside the
   * comparators.
   */
  @SerializedName(FIELD_CREATED_AT)
  @DatabaseField(columnName = FIELD_CREATED_AT, dataType = DataType.STRING)
  private String createdAt;
  @SerializedName(FIELD_UPDATED_AT)
  @DatabaseField(columnName = FIELD_UPDATED_AT, dataType = DataType.STRING)
  private String updatedAt;
  @SerializedName(FIELD_IS_DELETED)
  @DatabaseField(columnName = FIELD_IS_DELETED, dataType = DataType.BOOLEAN)
  private boolean isDeleted;
  @SerializedName(FIELD_COMMENTABLE_TYPE)
  @DatabaseField(columnName = FIELD_COMMENTABLE_TYPE, dataType = DataType.STRING)
  private String commentableType;
  @SerializedName(FIELD_PASSPORT_ID)
  @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
  private String passportId;
  @SerializedName(FIELD_CLAZZ_ID)
  @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
  private String clazzId;
  /**
   * The annotation names the "commenters" collection as the source of the Commenter that belongs
   * under the commenter property for this sender id.
   */
  @SerializedName(FIELD_SENDER_ID)
  @ExtractFrom(classType = Commenter.class, fromKey = "commenters", toProperty = "commenter")
  @DatabaseField(columnName = FIELD_SENDER_ID, dataType = DataType.STRING)
  private String senderId;
  /**
   * This field has no DatabaseField, so ORMLite never stores it, and a message loaded from the
   * database carries only senderId.
   */
  private Commenter commenter;
  @SerializedName(FIELD_SENDER_TYPE)
  @DatabaseField(columnName = FIELD_SENDER_TYPE, dataType = DataType.STRING)
  private String senderType;
  @SerializedName(FIELD_COMMENT_TYPE)
  @DatabaseField(columnName = FIELD_COMMENT_TYPE, dataType = DataType.INTEGER)
  private int commentType;
  @SerializedName(FIELD_COMMENT_TEXT)
  @DatabaseField(columnName = FIELD_COMMENT_TEXT, dataType = DataType.STRING)
  private String commentText;
  @SerializedName(FIELD_COMMENTABLE_ID)
  @DatabaseField(columnName = FIELD_COMMENTABLE_ID, dataType = DataType.STRING)
  private String commentableId;
  @SerializedName(FIELD_COMMENT_VOICE)
  @DatabaseField(columnName = FIELD_COMMENT_VOICE, dataType = DataType.STRING)
  @ExtractFrom(classType = Resource.class, fromKey = "voice_resources", toProperty = "commentVoiceResource")
  private String commentAudioId;
  /**
   * This field is not persisted either; the annotation on commentAudioId points at it.
   */
  private Resource commentVoiceResource;
  @SerializedName(FIELD_COMMENTABLE_DISCRIPTION)
  @DatabaseField(columnName = FIELD_COMMENTABLE_DISCRIPTION, dataType = DataType.STRING)
  private String commentableContent;
  @SerializedName(FIELD_COMMENTABLE_IMAGE)
  @DatabaseField(columnName = FIELD_COMMENTABLE_IMAGE, dataType = DataType.STRING)
  @ExtractFrom(classType = Resource.class, fromKey = "photo_resources", toProperty = "recordPhotoResource")
  private String commentableImageId;
  /**
   * This field is exposed through getPhotoResource and setPhotoResource, whose names differ from
   * the field name that the annotation targets.
   */
  private Resource recordPhotoResource;
  @SerializedName(FIELD_COMMENTABLE_AUDIO)
  @DatabaseField(columnName = FIELD_COMMENTABLE_AUDIO, dataType = DataType.STRING)
  @ExtractFrom(classType = Resource.class, fromKey = "voice_resources", toProperty = "recordVoiceResource")
  private String commentableAudioId;
  private Resource recordVoiceResource;
  @SerializedName(FIELD_IS_READ)
  @DatabaseField(columnName = FIELD_IS_READ, dataType = DataType.BOOLEAN)
  private boolean isRead;
  /**
   * The map is stored as JSON through AnyJsonType. The code reads the keys homework_id,
   * remind_type and homework_package_group_result_id from it.
   */
  @SerializedName(FIELD_COMMENTABLE_META)
  @DatabaseField(columnName = FIELD_COMMENTABLE_META, persisterClass = AnyJsonType.class)
  private DataMap commentableMeta;

  /**
   * These are the values of type, tested by the isXxxType predicates.
   */
  public static final int LEGACY_MESSAGE_TYPE = 0;
  public static final int FAV_COMMENT_TYPE = 1;
  public static final int HOMEWORK_URGED_TYPE = 2;
  public static final int HOMEWORK_GRADED_TYPE = 3;
  public static final int HOMEWORK_COMMENT_TYPE = 4;

  /**
   * These are the values of commentType: 1 means a voice comment and 0 means a text comment.
   */
  public static int TYPE_COMMENT_VOCIE = 1;
  public static int TYPE_COMMENT_TEXT = 0;

  /**
   * The sort happens in place, so the caller's own list is reordered with the newest createdAt
   * first.
   */
  public static void sortUnreadMessagesByCreateDate(List<SocialActivityMessage> unreadFavSocialMessages) {
    if (CollectionUtils.isNotEmpty(unreadFavSocialMessages)) {
      Collections.sort(unreadFavSocialMessages, getDateComparator());
    }
  }

  public static void sortUnreadMessagesByUpdatedDate(List<SocialActivityMessage> unreadFavSocialMessages) {
    if (CollectionUtils.isNotEmpty(unreadFavSocialMessages)) {
      Collections.sort(unreadFavSocialMessages, getDateUpdateComparator());
    }
  }

  /**
   * The list is sorted in place first, so element 0 is the newest created message. For example,
   * with createdAt values of 10:00 and 11:00, the id of the 11:00 message is returned. An empty
   * list gives null.
   */
  public static String getLastMessageId(List<SocialActivityMessage> messages) {
    sortUnreadMessagesByCreateDate(messages);
    return CollectionUtils.isNotEmpty(messages) ? messages.get(0).getId() : null;
  }

  /**
   * The list is sorted in place, newest updatedAt first, so the last element holds the oldest
   * update time. For example, with 09:00, 12:00 and 10:00, the result is "09:00".
   */
  public static String getOlderUpdatedAt(List<SocialActivityMessage> updateMessages) {
    sortUnreadMessagesByUpdatedDate(updateMessages);
    return CollectionUtils.isNotEmpty(updateMessages) ? updateMessages.get(updateMessages.size() -
        1).getUpdatedAt() : null;
  }

  /**
   * This does not sort, so the first element is the newest only if the list was already ordered by
   * getDateUpdateComparator, as getOlderUpdatedAt or getNewerMessage leave it.
   */
  public static String getNewerUpdateAt(List<SocialActivityMessage> updateMessages) {
    return CollectionUtils.isNotEmpty(updateMessages) ? updateMessages.get(
        0).getUpdatedAt() : null;

  }

  /**
   * This loads every stored row whose is_read column is true and orders them newest update first.
   */
  public static List<SocialActivityMessage> getNewerMessage() {
    List<SocialActivityMessage> localSocialActivityMessages = SocialActivityMessageManager.getInstance()
        .queryAllEqualField(FIELD_IS_READ, true);
    sortUnreadMessagesByUpdatedDate(localSocialActivityMessages);
    return localSocialActivityMessages;
  }

  /**
   * Like getNewerUpdateAt, this relies on the caller having sorted the list already and returns
   * null for an empty one.
   */
  public static String getNewerMessageId(List<SocialActivityMessage> updateMessages) {
    return CollectionUtils.isNotEmpty(updateMessages) ? updateMessages.get(0).getId() : null;
  }

  /**
   * 讲未读消息按照日期排序的比较器
   */
  public static Comparator<SocialActivityMessage> getDateComparator() {
    return new Comparator<SocialActivityMessage>() {
      @Override
      public int compare(SocialActivityMessage lhs, SocialActivityMessage rhs) {
        DateTime date1 = AxtDateTimeUtils.getDateWithTime(lhs.getCreatedAt());
        DateTime date2 = AxtDateTimeUtils.getDateWithTime(rhs.getCreatedAt());
        // The arguments are reversed (rhs before lhs) to get descending order. If lhs was created
        // at 11:00 and rhs at 10:00, date2.compareTo(date1) is negative, so lhs sorts first.
        return date2.compareTo(date1);
      }
    };
  }


  /**
   * This mirrors getDateComparator but compares updatedAt, again newest first.
   */
  public static Comparator<SocialActivityMessage> getDateUpdateComparator() {
    return new Comparator<SocialActivityMessage>() {
      @Override
      public int compare(SocialActivityMessage lhs, SocialActivityMessage rhs) {
        DateTime date1 = AxtDateTimeUtils.getDateWithTime(lhs.getUpdatedAt());
        DateTime date2 = AxtDateTimeUtils.getDateWithTime(rhs.getUpdatedAt());
        return date2.compareTo(date1);
      }
    };
  }

  public boolean isRead() {
    return isRead;
  }

  public void setRead(boolean read) {
    isRead = read;
  }

  public int getType() {
    return type;
  }

  public void setType(int type) {
    this.type = type;
  }

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getPassportId() {
    return passportId;
  }

  public void setPassportId(String passportId) {
    this.passportId = passportId;
  }

  public String getClazzId() {
    return clazzId;
  }

  public void setClazzId(String clazzId) {
    this.clazzId = clazzId;
  }

  public String getSenderId() {
    return senderId;
  }

  public void setSenderId(String senderId) {
    this.senderId = senderId;
  }

  public Commenter getCommenter() {
    return commenter;
  }

  public void setCommenter(Commenter commenter) {
    this.commenter = commenter;
  }

  public String getSenderType() {
    return senderType;
  }

  public void setSenderType(String senderType) {
    this.senderType = senderType;
  }

  public int getCommentType() {
    return commentType;
  }

  public void setCommentType(int commentType) {
    this.commentType = commentType;
  }

  public String getCommentText() {
    return commentText;
  }

  public void setCommentText(String commentContent) {
    this.commentText = commentContent;
  }

  /**
   * Emoji cheat-sheet codes are replaced only in the returned copy; the stored commentText stays
   * as received.
   */
  public String getCommentTextReplaceEmoji() {
    return EmojiMapUtil.replaceCheatSheetEmojis(commentText);
  }

  public String getCommentAudioId() {
    return commentAudioId;
  }

  public void setCommentAudioId(String commentAudioId) {
    this.commentAudioId = commentAudioId;
  }

  public Resource getCommentVoiceResource() {
    return commentVoiceResource;
  }

  public void setCommentVoiceResource(Resource commentVoiceResource) {
    this.commentVoiceResource = commentVoiceResource;
  }

  public String getCommentableId() {
    return commentableId;
  }

  public void setCommentableId(String recordId) {
    this.commentableId = recordId;
  }

  public String getCommentableContent() {
    return commentableContent;
  }

  public void setCommentableContent(String mommentableContent) {
    this.commentableContent = mommentableContent;
  }

  public String getCommentableImageId() {
    return commentableImageId;
  }

  public void setCommentableImageId(String commentableImageId) {
    this.commentableImageId = commentableImageId;
  }

  public Resource getPhotoResource() {
    return recordPhotoResource;
  }

  public void setPhotoResource(Resource photoResource) {
    this.recordPhotoResource = photoResource;
  }

  public String getCommentableAudioId() {
    return commentableAudioId;
  }

  public void setCommentableAudioId(String commentableAudioId) {
    this.commentableAudioId = commentableAudioId;
  }

  public Resource getRecordVoiceResource() {
    return recordVoiceResource;
  }

  public void setRecordVoiceResource(Resource recordVoiceResource) {
    this.recordVoiceResource = recordVoiceResource;
  }

  public String getCreatedAt() {
    return createdAt;
  }

  public void setCreatedAt(String createdAt) {
    this.createdAt = createdAt;
  }

  public String getCommentableType() {
    return commentableType;
  }

  public void setCommentableType(String commetableType) {
    this.commentableType = commetableType;
  }

  public DataMap getCommentableMeta() {
    return commentableMeta;
  }

  public void setCommentableMeta(final DataMap commentableMeta) {
    this.commentableMeta = commentableMeta;
  }

  /**
   * This returns an empty string when the meta map or its homework_id entry is absent.
   */
  public String getHomeworkIdFromMeta() {
    String homeworkId = "";
    if (commentableMeta != null) {
      // The value is expected to be a Double, which is how Gson returns JSON numbers in untyped
      // maps; any other type throws ClassCastException.
      Double data = (Double) commentableMeta.get(KEY_HOMEWORK_ID);
      if (data != null) {
        // intValue drops the fraction, so 123.0 becomes "123". Values past the int range clamp to
        // Integer.MAX_VALUE or Integer.MIN_VALUE.
        homeworkId = String.valueOf(data.intValue());
      }
    }

    return homeworkId;
  }

  /**
   * The primitive field is autoboxed here. The setter unboxes its argument, so passing null to it
   * throws NullPointerException.
   */
  public Boolean isDeleted() {
    return isDeleted;
  }

  public void setIsDeleted(final Boolean isDeleted) {
    this.isDeleted = isDeleted;
  }

  public String getUpdatedAt() {
    return updatedAt;
  }

  public void setUpdatedAt(String updatedAt) {
    this.updatedAt = updatedAt;
  }

  /**
   * The message as the payload its screens open: class, child, time and the commented record. A
   * homework message names the homework (from the meta) and its result; a record or class work
   * comment names the record or work.
   */
  public MessagePayload getMessagePayload() {
    MessagePayload payload = new MessagePayload();
    payload.setClazzId(clazzId);
    payload.setPassportId(passportId);
    payload.setCommentedAt(createdAt);
    // Only a HomeworkPackageResult or HomeworkResult commentable type takes this branch.
    if (isHomeworkRelatedMessage()) {
      payload.setRecordType(MessagePayload.PAYLOAD_TYPE_HOMEWORK_RELATED);
      payload.setRecordId(getHomeworkIdFromMeta());
      // Inside this branch, anything that is not a HomeworkResult must be a HomeworkPackageResult,
      // so the else case stores the package result id.
      if (StringUtils.equals(commentableType, COMMENTABLE_TYPE_HOMEWORK_RESULT)) {
        payload.setHomeworkResultId(commentableId);
      } else {
        payload.setHomeworkPackageResultId(commentableId);
      }
      if (commentableMeta != null) {
        // Both meta values are cast to String, so a non-string value under either key throws
        // ClassCastException, and a missing key sets null.
        payload.setRemindType((String) commentableMeta.get("remind_type"));
        payload.setHomeworkPackageGroupResultId((String) commentableMeta.get("homework_package_group_result_id"));
      }
    } else {
      // A commentableType of "ClazzroomRecord" maps to a classroom record comment, and any other
      // value, including null, maps to a class work comment.
      payload.setRecordType(StringUtils.equals(commentableType, TYPE_CLAZZROOMRECORD_COMMENT)
          ? MessagePayload.PAYLOAD_TYPE_CLASSROOM_RECORD_COMMENT : MessagePayload.PAYLOAD_TYPE_CLASS_WORK_COMMENT);
      payload.setRecordId(commentableId);
    }
    return payload;
  }

  public boolean isLegacyMessageType() {
    return type == LEGACY_MESSAGE_TYPE;
  }

  public boolean isUrgedType() {
    return HOMEWORK_URGED_TYPE == type;
  }

  public boolean isGradedType() {
    return HOMEWORK_GRADED_TYPE == type;
  }

  public boolean isHomeworkCommentType() {
    return HOMEWORK_COMMENT_TYPE == type;
  }

  public boolean isFavComment() {
    return FAV_COMMENT_TYPE == type;
  }

  public boolean isVoiceComment() {
    return commentType == TYPE_COMMENT_VOCIE;
  }

  public boolean isTextComment() {
    return commentType == TYPE_COMMENT_TEXT;
  }

  /**
   * This uses the same test that getMessagePayload applies to choose a classroom record comment.
   */
  public boolean isCommentableRecord() {
    return StringUtils.equals(commentableType, TYPE_CLAZZROOMRECORD_COMMENT);
  }

  /**
   * StringUtils.equals treats null as equal only to null, so a message with no commentable type is
   * not homework related.
   */
  public boolean isHomeworkRelatedMessage() {
    return StringUtils.equals(commentableType, COMMENTABLE_TYPE_HOMEWORK_PACKAGE_RESULT)
        || StringUtils.equals(commentableType, COMMENTABLE_TYPE_HOMEWORK_RESULT);
  }
}
