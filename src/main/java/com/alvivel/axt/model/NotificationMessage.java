/*
 * Models one notification message, stored by ORMLite in AXTNotificationMessage and read from JSON
 * by Gson. It also holds helpers that turn a message into display text and that build, search and
 * sort message lists. messageType drives behaviour: the type predicates, both description builders
 * and getStudentPassportId all branch on it, and content is read as a passport id for invite and
 * kicked messages. Payload accessors read a JSON-backed DataMap that holds strings and numbers.
 * Two factories build messages locally, and sortMessageWithTopFlag uses sortMessageByCreateDate to
 * place pinned messages ahead of the rest.
 */
package com.alvivel.axt.model;

import android.content.Context;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Function;
import com.google.common.base.Splitter;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.Lists;
import com.google.common.collect.Ordering;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

@RouteInfo(path = "messages")
@HostRootKey(collectionRootKey = "messages", rootKey = "message")
@DatabaseTable(tableName = "AXTNotificationMessage")
public class NotificationMessage extends BaseModel<String> {
    public static final String ID = "id";
    public static final String FIELD_IS_READ = "is_read";
    public static final String FIELD_SENDER_ID = "sender_id";
    public static final String FIELD_SENDER_TYPE = "sender_type";
    public static final String FIELD_SENDER_NAME = "sender_name";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_CLAZZ_NAME = "clazz_name";
    public static final String FIELD_CLAZZ_CODE = "clazz_code";
    public static final String FIELD_MESSAGE_TYPE = "message_type";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_CREATE_AT = "created_at";
    public static final String FIELD_CLAZZ_ICON = "clazz_icon";
    public static final String FIELD_SENDER_ICON = "sender_icon";
    public static final String FIELD_AGREED = "agreed";
    public static final String FIELD_IS_SET_TOP = "is_set_top";
    public static final String FIELD_USED = "used";
    public static final String FIELD_PAYLOAD = "payload";

    /**
     * Values of messageType that the predicates, the description switches and the factories below
     * test or set.
     */
    public static final int MESSAGE_TYPE_CLAZZ_HAS_A_NEW_TEACHER = 1;
    public static final int MESSAGE_TYPE_CLAZZ_INVITE = 5;
    public static final int MESSAGE_TYPE_CLAZZ_APPLY = 6;
    public static final int MESSAGE_TYPE_CLAZZ_KICKED = 11;
    public static final int MESSAGE_TYPE_OPERATION = 41;
    public static final int GRADE_UPGRADE = 7;
    /**
     * A negative code, set in the shown code only by createHowToStudyOnLineMessage, and also
     * embedded in that message's id format.
     */
    public static final int MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE = -2;
    public static final int MESSAGE_TYPE_TEACHER_JOIN_CLAZZ_APPLY_BEEN_APPROVED = 3;
    public static final int  MESSAGE_TYPE_URGE_HOMEWORK = 34;
    public static final int MESSAGE_TYPE_CLAZZ_WILL_FINISHED = 14;

    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_MESSAGE_TYPE)
    @DatabaseField(columnName = FIELD_MESSAGE_TYPE, dataType = DataType.INTEGER)
    private int messageType;

    @SerializedName(FIELD_SENDER_TYPE)
    @DatabaseField(columnName = FIELD_SENDER_TYPE, dataType = DataType.STRING)
    private String senderType;

    @DatabaseField(columnName = FIELD_USED, dataType = DataType.BOOLEAN)
    private boolean used;

    @SerializedName(FIELD_IS_READ)
    @DatabaseField(columnName = FIELD_IS_READ, dataType = DataType.BOOLEAN)
    private boolean isRead;

    /**
     * Holds display text for most types, but for invite and kicked messages it holds a student
     * passport id, which getStudentPassportId and getDiscirptionStrForParent rely on.
     */
    @DatabaseField(columnName = FIELD_CONTENT, dataType = DataType.STRING)
    private String content;

    /**
     * Kept as text. sortMessageByCreateDate compares it lexically, so ordering is correct only if
     * every value uses one fixed-width date-time format; getCreatedDay takes the part before the
     * first space.
     */
    @SerializedName(FIELD_CREATE_AT)
    @DatabaseField(columnName = FIELD_CREATE_AT, dataType = DataType.STRING)
    private String createdAt;

    @SerializedName(FIELD_SENDER_ID)
    @DatabaseField(columnName = FIELD_SENDER_ID, dataType = DataType.STRING)
    private String senderId;

    @SerializedName(FIELD_CLAZZ_ID)
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    private String clazzId;

    @SerializedName(FIELD_SENDER_NAME)
    @DatabaseField(columnName = FIELD_SENDER_NAME, dataType = DataType.STRING)
    private String senderName;

    @SerializedName(FIELD_CLAZZ_NAME)
    @DatabaseField(columnName = FIELD_CLAZZ_NAME, dataType = DataType.STRING)
    private String clazzName;

    @SerializedName(FIELD_CLAZZ_CODE)
    @DatabaseField(columnName = FIELD_CLAZZ_CODE, dataType = DataType.STRING)
    private String clazzCode;

    @SerializedName(FIELD_CLAZZ_ICON)
    @DatabaseField(columnName = FIELD_CLAZZ_ICON, persisterClass = AnyJsonType.class)
    private Map<String, String> clazzIcon;

    @SerializedName(FIELD_SENDER_ICON)
    @DatabaseField(columnName = FIELD_SENDER_ICON, persisterClass = AnyJsonType.class)
    private Map<String, String> senderIcon;

    @SerializedName(FIELD_AGREED)
    @DatabaseField(columnName = FIELD_AGREED, dataType = DataType.BOOLEAN)
    private boolean agreed;

    /**
     * Pinned flag, set by createHowToStudyOnLineMessage and read by sortMessageWithTopFlag to put
     * such messages first.
     */
    @DatabaseField(columnName = FIELD_IS_SET_TOP, dataType = DataType.BOOLEAN)
    private boolean isSetTop;

    /**
     * Persisted as JSON through AnyJsonType. getPayloadHomeworkId casts its value to Double, while
     * the other accessors cast to String.
     */
    @SerializedName(FIELD_PAYLOAD)
    @DatabaseField(columnName = FIELD_PAYLOAD, persisterClass = AnyJsonType.class)
    private DataMap payload;

    /**
     * Keys looked up in payload by the accessors below.
     */
    private static final String KEY_DESCRIPTION = "description";
    private static final String KEY_URL = "url";
    private static final String KEY_TITLE = "title";
    private static final String KEY_HOMEWORK_ID = "homework_id";
    private static final String KEY_PASSPORT_ID = "passport_id";

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public int getMessageType() {
        return messageType;
    }

    public void setMessageType(int messageType) {
        this.messageType = messageType;
    }

    public String getSenderType() {
        return senderType;
    }

    public void setSenderType(String senderType) {
        this.senderType = senderType;
    }

    public boolean isUsed() {
        return used;
    }

    public void setUsed(boolean used) {
        this.used = used;
    }

    public boolean isRead() {
        return isRead;
    }

    public void setRead(boolean read) {
        isRead = read;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getSenderId() {
        return senderId;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getSenderName() {
        return senderName;
    }

    public void setSenderName(String senderName) {
        this.senderName = senderName;
    }

    public String getClazzName() {
        return clazzName;
    }

    public void setClazzName(String clazzName) {
        this.clazzName = clazzName;
    }

    public String getClazzCode() {
        return clazzCode;
    }

    public void setClazzCode(String clazzCode) {
        this.clazzCode = clazzCode;
    }

    public boolean typeIsInvent() {
        return this.messageType == MESSAGE_TYPE_CLAZZ_INVITE;
    }

    public boolean typeIsClazzWillFinish() {
        return messageType == MESSAGE_TYPE_CLAZZ_WILL_FINISHED;
    }

    public boolean typeIsApply() {
        return this.messageType == MESSAGE_TYPE_CLAZZ_APPLY;
    }

    public boolean typeIsKickedFromClazz() {
        return this.messageType == MESSAGE_TYPE_CLAZZ_KICKED;
    }

    public boolean typeIsGradeUpgrade() {
        return this.messageType == GRADE_UPGRADE;
    }

    public boolean isOperationMessage() {
        return this.messageType == MESSAGE_TYPE_OPERATION;
    }

    public boolean isTeacherBeenApprovedToJoinClazz() {
        return this.messageType == MESSAGE_TYPE_TEACHER_JOIN_CLAZZ_APPLY_BEEN_APPROVED;
    }

    public boolean isHowToStudyOnLineMessage() {
        return this.messageType == MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE;
    }

    public boolean hasContent() {
        return !Validator.isEmpty(this.getContent());
    }

    public Map<String, String> getSenderIcon() {
        return senderIcon;
    }

    public void setSenderIcon(Map<String, String> senderIcon) {
        this.senderIcon = senderIcon;
    }

    public Map<String, String> getClazzIcon() {
        return clazzIcon;
    }

    public void setClazzIcon(Map<String, String> clazzIcon) {
        this.clazzIcon = clazzIcon;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public void setAgreed(boolean agreed) {
        this.agreed = agreed;
    }

    /**
     * content doubles as a student passport id only for invite and kicked messages; every other
     * type returns null.
     */
    public String getStudentPassportId() {
        if (typeIsInvent() || typeIsKickedFromClazz()) {
            return getContent();
        }
        return null;
    }

    /**
     * The passport id must be non-empty and pass Validator.isNumber, so it is false for every type
     * except invite and kicked.
     */
    public boolean hasStudentPassportId() {
        String passportId = getStudentPassportId();
        return !Validator.isEmpty(passportId) && Validator.isNumber(passportId);
    }

    /**
     * Takes the text before the first space, so a "day time" value yields just the day part, and a
     * value with no space is returned whole. A null createdAt makes Splitter throw.
     */
    public String getCreatedDay() {
        return Splitter.on(' ').splitToList(createdAt).get(0);
    }

    public boolean isSetTop() {
        return isSetTop;
    }

    public void setSetTop(boolean setTop) {
        isSetTop = setTop;
    }

    /**
     * Builds teacher-facing text for six types; any other type returns null. A blank sender name
     * switches to a template without the name, so the format arguments match the template.
     */
    public String getDiscirptionStr(Context context) {
        String descriptionStr = null;
        switch (this.messageType) {
            case MESSAGE_TYPE_CLAZZ_HAS_A_NEW_TEACHER:
                if (StringUtils.isBlank(senderName)) {
                    descriptionStr = String.format(context.getString(R.string.message_no_name_teacher_joined_clazz), clazzName);
                } else {
                    descriptionStr = String.format(context.getString(R.string.message_teacher_joined_clazz), senderName, clazzName);
                }
                break;
            case MESSAGE_TYPE_TEACHER_JOIN_CLAZZ_APPLY_BEEN_APPROVED:
                if (StringUtils.isBlank(senderName)) {
                    descriptionStr = String.format(context.getString(R.string.message_teacher_been_approved_to_join_clazz_by_no_name_teacher), clazzName);
                } else {
                    descriptionStr = String.format(context.getString(R.string.message_teacher_been_approved_to_join_clazz), senderName, clazzName);
                }
                break;
            case MESSAGE_TYPE_CLAZZ_INVITE:
                descriptionStr = String.format(context.getString(R.string.message_join_clazz_success_description), clazzName);
                break;
            case MESSAGE_TYPE_CLAZZ_APPLY:
                if (StringUtils.isBlank(senderName)) {
                    descriptionStr = String.format(context.getString(R.string.message_no_name_teacher_apply_descr), clazzName);
                } else {
                    descriptionStr = String.format(context.getString(R.string.message_clazz_techer_apply_descr), senderName, clazzName);
                }
                break;
            case GRADE_UPGRADE:
                descriptionStr = context.getString(R.string.message_upgrade);
                break;
            // Class-finishing messages show their stored content as-is.
            case MESSAGE_TYPE_CLAZZ_WILL_FINISHED:
                descriptionStr = content;
                break;
        }

        return descriptionStr;
    }

    /**
     * Builds parent-facing text. All three templates are loaded before the switch, even for types
     * that use none of them. Invite and kicked resolve content, which holds a passport id, to a
     * student name. Argument order differs: invite passes sender, student, class, while kicked
     * passes student, sender, class. Urge-homework returns content unchanged, and other types
     * return null.
     */
    public String getDiscirptionStrForParent(Context context) {
        String childInventDescr = context.getString(R.string.message_teacher_invent_child_descr);
        String childKickedDescr = context.getString(R.string.message_teacher_kicked_child_descr);
        String studyOnLineMessageDescr = context.getString(R.string.how_to_study_online_message_content);
        switch (this.messageType) {
            case MESSAGE_TYPE_CLAZZ_INVITE:
                return String.format(childInventDescr, senderName, getStudentName(content), clazzName);
            case MESSAGE_TYPE_CLAZZ_KICKED:
                return String.format(childKickedDescr, getStudentName(content), senderName, clazzName);
            case MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE:
                // For study-online messages senderName holds the student's display name, set by
                // createHowToStudyOnLineMessage.
                return String.format(studyOnLineMessageDescr, senderName);
            case MESSAGE_TYPE_URGE_HOMEWORK:
                return content;
            default:
                return null;
        }
    }

    /**
     * Falls back to the raw passport id when the local StudentManager has no matching student, so
     * the text still renders.
     */
    private String getStudentName(String pid) {
        Student student = ManagerFactory.getInstance(StudentManager.class).getByPid(pid);
        if (student != null) {
            return student.getDisplayName();
        }
        return pid;
    }

    /**
     * The list must be non-null. It returns true at the first unread message, and an empty list
     * gives false.
     */
    public static boolean hasUnreadNotification(List<NotificationMessage> notificationMessages) {
        for (int i = 0; i < notificationMessages.size(); i++) {
            if (!notificationMessages.get(i).isRead()) {
                return true;
            }
        }
        return false;
    }

    public DataMap getPayload() {
        return payload;
    }

    public void setPayload(DataMap payload) {
        this.payload = payload;
    }

    public String getPayloadDescription() {
        return getDataFromPayload(KEY_DESCRIPTION);
    }

    public String getPayloadUrl() {
        return getDataFromPayload(KEY_URL);
    }

    public String getPayloadTitle() {
        return getDataFromPayload(KEY_TITLE);
    }

    /**
     * The number is read as a Double and cut to an int, so 123.0 becomes "123". A null payload or
     * a missing key gives "", and any non-Double value would throw ClassCastException.
     */
    public String getPayloadHomeworkId() {
        if (payload != null && payload.get(KEY_HOMEWORK_ID) != null) {
            return String.valueOf(((Double) payload.get(KEY_HOMEWORK_ID)).intValue());
        }
        return "";
    }

    public String getPayloadPassportId() {
        return getDataFromPayload(KEY_PASSPORT_ID);
    }

    /**
     * A null payload, a missing key or a blank value all give "", so callers never receive null. A
     * non-String value would throw ClassCastException.
     */
    private String getDataFromPayload(String key) {
        if (payload == null) {
            return "";
        }
        String value = (String) payload.get(key);
        if (StringUtils.isBlank(value)) {
            return "";
        }
        return value;
    }

    /**
     * The random UUID makes each call a distinct message. createdAt is fixed at midnight on day 1
     * of month 9 of the current year, so it sorts among real messages by that date.
     */
    public static NotificationMessage createGradeUpgradeMessage() {
        NotificationMessage upgradeMessage = new NotificationMessage();
        upgradeMessage.setMessageType(GRADE_UPGRADE);
        upgradeMessage.setId(UUID.randomUUID().toString());
        DateTime now = DateTime.now();
        upgradeMessage.setCreatedAt(AxtDateTimeUtils.getDateWithTimeStr(new DateTime(now.getYear(), 9, 1, 0, 0, 0)));
        upgradeMessage.setRead(false);
        return upgradeMessage;
    }

    /**
     * The id comes from the passport id, so rebuilding for the same student gives the same id. The
     * join date serves as the creation time, and the message is pinned so it lists first.
     */
    public static NotificationMessage createHowToStudyOnLineMessage(Student student) {
        NotificationMessage studyOnLineMsg = new NotificationMessage();
        studyOnLineMsg.setId(NotificationMessage.makeStudyOnlineMessageId(student.getPassportId()));
        studyOnLineMsg.setMessageType(MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE);
        studyOnLineMsg.setCreatedAt(student.getJoinDate());
        studyOnLineMsg.setSetTop(true);
        studyOnLineMsg.setSenderName(student.getDisplayName());
        return studyOnLineMsg;
    }

    public static String makeStudyOnlineMessageId(String pssportId) {
        // StringUtils.join with varargs adds no separator, so passport id "123" gives "123_-2".
        return StringUtils.join(pssportId, "_", MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE);
    }

    /**
     * Parses every id as an Integer and returns the largest; sorting a copy in reverse and taking
     * the first element gives the maximum. Example: "7", "12", "3" give 12. An empty list gives 0,
     * a non-numeric id throws NumberFormatException, and a null list makes FluentIterable.from
     * throw.
     */
    public static int getLatestId(final List<String> messageIdList) {
        final List<Integer> integers = convertStringIdsToIntegerIds(messageIdList);
        return CollectionUtils.isNotEmpty(integers) ? new Integer(Ordering.natural().reverse().sortedCopy(integers).get(0)) : 0;
    }

    private static List<Integer> convertStringIdsToIntegerIds(List<String> messageIdList) {
        return FluentIterable.from(messageIdList).transform(new Function<String, Integer>() {
            @Override
            public Integer apply(String input) {
                return new Integer(input);
            }
        }).toList();
    }

    /**
     * Reverses makeStudyOnlineMessageId: join gives "_-2", and substringBefore turns "123_-2" into
     * "123". An id without that suffix comes back whole.
     */
    public String getPassportIdForStudyOnlineMessage() {
        return StringUtils.substringBefore(id, StringUtils.join("_", MESSAGE_TYPE_HOW_TO_STUDY_ON_LINE));
    }
    /**
     * Sorts in place, newest first, by lexical comparison of createdAt. Blank dates go last and
     * compare equal to each other, and a null or empty list is left untouched.
     */
    public static void sortMessageByCreateDate(List<NotificationMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            Collections.sort(messages, new Comparator<NotificationMessage>() {
                // Newest first; messages without a creation date go last
                @Override
                public int compare(NotificationMessage c1, NotificationMessage c2) {
                    if (StringUtils.isBlank(c1.getCreatedAt())) {
                        return !StringUtils.isBlank(c2.getCreatedAt()) ? 1 : 0;
                    }
                    if (StringUtils.isBlank(c2.getCreatedAt())) {
                        return -1;
                    }
                    return c2.getCreatedAt().compareTo(c1.getCreatedAt());
                }
            });
        }

    }

    /**
     * Parses createdAt through AxtDateTimeUtils into a DateTime and returns epoch milliseconds.
     */
    public long getCreateAtTimeStamp() {
        return AxtDateTimeUtils.changeDateTimeFormatter(createdAt).getMillis();
    }

    /**
     * Returns a new list and leaves the input order alone, though the elements are shared. Pinned
     * messages come first, each group is sorted newest first, and a null input gives an empty
     * list.
     */
    public static List<NotificationMessage> sortMessageWithTopFlag(List<NotificationMessage> messages) {
        List<NotificationMessage> cachedTopStickyMessageList = Lists.newArrayList();
        List<NotificationMessage> cachedNormalMessageList = Lists.newArrayList();
        if (CollectionUtils.isNotEmpty(messages)) {
            for (NotificationMessage message : messages) {
                if (message.isSetTop()) {
                    cachedTopStickyMessageList.add(message);
                } else {
                    cachedNormalMessageList.add(message);
                }
            }
        }
        NotificationMessage.sortMessageByCreateDate(cachedTopStickyMessageList);
        NotificationMessage.sortMessageByCreateDate(cachedNormalMessageList);
        // Appending the normal group after the pinned one keeps every pinned message ahead
        // regardless of date.
        cachedTopStickyMessageList.addAll(cachedNormalMessageList);
        return cachedTopStickyMessageList;
    }
}
