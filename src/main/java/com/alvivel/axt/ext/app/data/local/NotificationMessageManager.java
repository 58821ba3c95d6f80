/*
 * Local store for notification messages with string ids, reached through a singleton getInstance.
 * Its list queries sort newest first by created_at through setOrderBy. One lookup filters messages
 * down to a parent's own children. The unread checks combine stored rows with pending system push
 * events from PushMessageManager. A yearly routine adds grade-upgrade messages at most once per
 * calendar year, and it records the year it ran in KeyValueCacheManager.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.google.common.base.Predicate;
import com.google.common.collect.Iterables;
import com.google.common.collect.Lists;
import com.google.common.collect.Sets;
import com.j256.ormlite.stmt.QueryBuilder;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;
import java.util.Set;

import org.joda.time.LocalDate;
import org.slf4j.Logger;

public class NotificationMessageManager extends BaseManager<NotificationMessage, String> {

    protected NotificationMessageManager(Class<NotificationMessage> dataClass) throws SQLException {
        super(dataClass);
    }

    private static final String KEY_GRADE_UPGRADE_YEAR = "KEY_GRADE_UPGRADE_YEAR";
    public static final Logger LOGGER = LoggerFactory.getLogger(NotificationMessageManager.class);

    public static NotificationMessageManager getInstance() {
        return (NotificationMessageManager) BaseManager.getInstance();
    }

    public boolean hasUnreadSystemMessage() {
        // Any row whose is_read column is false makes this true; read rows are ignored.
        List<NotificationMessage> all = this.queryForEq("is_read", false);
        return CollectionUtils.isNotEmpty(all);
    }

    public List<NotificationMessage> getAllMessage() {
        List<NotificationMessage> result = new ArrayList<NotificationMessage>();
        try {
            QueryBuilder<NotificationMessage, String> queryBuilder = queryBuilder();
            // Any failure, checked or not, is rethrown as a RuntimeException, so callers never get
            // a partial list.
            result.addAll(setOrderBy(queryBuilder).query());
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
        return result;
    }

    public List<NotificationMessage> getAllForParent(String parentId) {
        // The children's passport ids are put in a hash set so each per-message lookup in the
        // filter below is constant time.
        final Set<String> pids = Sets.newHashSet(ParentManager.getInstance()
                                                              .getChildrenPassportIds(parentId));
        List<NotificationMessage> message = getAllMessage();
        Iterables.removeIf(message, new Predicate<NotificationMessage>() {
            @Override
            public boolean apply(NotificationMessage input) {
                // Only messages tied to a student outside this parent's children are dropped; with
                // children {A, B}, a message for C is removed, a message for A stays, and a
                // message with no student passport id always stays.
                return input.hasStudentPassportId() && !pids.contains(input.getStudentPassportId());
            }
        });
        return message;
    }

    public boolean parentHasUnread(String parentId) {
        return NotificationMessage.hasUnreadNotification(getAllForParent(parentId));
    }

    public void addGradeUpgradeMessageIfNeed() {
        LocalDate today = LocalDate.now();
        KeyValueCacheManager keyValueManager = KeyValueCacheManager.getInstance();
        ClazzManager clazzManager = ClazzManager.getInstance();

        // isAfter is strict, so 31 August still counts as holiday and the routine can first run on
        // 1 September.
        LocalDate lastDayInHoliday = LocalDate.parse(today.getYear() + "-08-31");
        boolean isSchoolBegin = today.isAfter(lastDayInHoliday);
        // The stored year is read twice and parsed; the Integer is unboxed for ==, so this is a
        // numeric comparison, and a non-numeric stored value would throw NumberFormatException.
        boolean haveAddedThisYear =
                keyValueManager.getValueByKey(KEY_GRADE_UPGRADE_YEAR) != null &&
                        Integer.valueOf(keyValueManager.getValueByKey(KEY_GRADE_UPGRADE_YEAR)) ==
                                today.getYear();

        if (isSchoolBegin && !haveAddedThisYear) {
            // The year is saved before any message is built, so even if no class qualifies or a
            // later step throws, the routine will not run again until next year.
            keyValueManager.saveKeyAndValue(KEY_GRADE_UPGRADE_YEAR,
                                            String.valueOf(today.getYear()));
            if (AxtApplication.isTeacherClient()) {
                LOGGER.debug("Teacher class upgrade is processing...");

                // A teacher gets at most one generic message, no matter how many of their classes
                // can be upgraded.
                if (clazzManager.hasAnyGradeUpgradeClazzRelatedCurrentTeacher()) {
                    NotificationMessage message = NotificationMessage.createGradeUpgradeMessage();
                    create(message);
                }
            } else {
                LOGGER.debug("Child class upgrade is processing...");

                // A parent gets one message for each child and upgradable class pair, so two
                // children in the same upgradable class produce two messages.
                List<Student> students =
                        StudentManager.getInstance().getChildrenRelatedCurrentParent();
                List<NotificationMessage> messages = Lists.newArrayList();
                for (Student student : students) {
                    List<Clazz> clazzs =
                            ClazzManager.getInstance().queryClazzsByStudent(student);

                    if (CollectionUtils.isNotEmpty(clazzs)) {
                        for (Clazz clazz : clazzs) {
                            if (clazz.gradeCanBeUpgrade()) {
                                LOGGER.debug("Child upgraded clazz: " + clazz.getId());
                                NotificationMessage message =
                                        NotificationMessage.createGradeUpgradeMessage();
                                // The text names the child, the class, and the next grade: a class
                                // at grade 3 shows the grade name for 4 for its school type,
                                // followed by the class name.
                                message.setContent(
                                        String.format(AxtApplication.getContext()
                                                                    .getString(R.string.clazz_upgrade),
                                                      student.getDisplayName(),
                                                      clazz.getDisplayName(),
                                                      Clazz.getGradeName(clazz.getSchoolType(),
                                                                         clazz.getGrade() +
                                                                                 1) +
                                                              clazz.getName()));
                                messages.add(message);
                            }
                        }
                    }
                }

                // Called even when nothing qualified, in which case the list is empty.
                createList(messages);
            }
        }
    }

    public void deleteMessageById(String messageId) {
        NotificationMessageManager.getInstance().deleteById(messageId);
    }

    public List<NotificationMessage> getAllByClazzIds(List<String> clazzIds) {
        QueryBuilder<NotificationMessage, String> qb = queryBuilder();
        try {
            // The SQL IN matches any of the given class ids, and the results come back newest
            // first.
            qb.where().in("clazz_id", clazzIds);
            setOrderBy(qb);
            return qb.query();
        } catch (SQLException e) {
            throw new RuntimeException(e);
        }
    }

    public int getLatestSystemMessageId() {
        // Ids with any non-digit character are dropped before NotificationMessage.getLatestId
        // picks the latest one.
        List<String> messageIds = listModel2Id(this.queryForAll());
        return NotificationMessage.getLatestId(removeUidFromMessageIds(messageIds));
    }

    public List<String> removeUidFromMessageIds(List<String> messageIds) {
        List<String> afterRemovedIds = new ArrayList<>();
        for (String id : messageIds) {
            // The whole id must be digits, so "123" is kept and "abc12" is dropped.
            if (id.matches("^[0-9]*$")) {
                afterRemovedIds.add(id);
            }
        }
        return afterRemovedIds;
    }

    public NotificationMessage getNotificationMessageByIdInMemory(List<NotificationMessage> messages,
                                                                  final String messageId) {
        return LambdaUtil.firstMatch(messages, new Predicate<NotificationMessage>() {
            @Override
            public boolean apply(NotificationMessage input) {
                // This scans the given list in memory with no database access; a message with a
                // null id would throw here.
                return input.getId().equals(messageId);
            }
        });
    }

    public QueryBuilder<NotificationMessage, String> setOrderBy(QueryBuilder qb) {
        // false means descending. The same builder is modified and returned, so callers can either
        // chain it or ignore the return value.
        return qb.orderBy("created_at", false);
    }

    public boolean hasNewSystemMessage() {
        // Unlike hasUnreadOrNewSystemMessageEvent, this is true if any stored message exists, read
        // or not, or if any system push event is pending.
        return CollectionUtils.isNotEmpty(getInstance().getAllMessage()) ||
                CollectionUtils
                        .isNotEmpty(PushMessageManager.getInstance().getSystemMessageEvents());
    }

    public boolean hasNewSystemMessagePushEvent() {
        return CollectionUtils.isNotEmpty(PushMessageManager.getInstance().getSystemMessageEvents());
    }

    public boolean hasUnreadOrNewSystemMessageEvent() {
        return hasUnreadSystemMessage() || hasNewSystemMessagePushEvent();
    }

    public void deleteMessageByClazzIdAndPassportId(String clazzId, String passportId) {
        // All rows for the class are loaded and then filtered in memory by payload passport id, so
        // passportId must not be null; the matches are removed in one delete call.
        List<NotificationMessage> notificationMessageListAll = queryAllEqualField("clazz_id", clazzId);
        List<NotificationMessage> notificationMessagesNeedDelete = new ArrayList<>();

        for (NotificationMessage notificationMessage : notificationMessageListAll) {
            if (passportId.equals(notificationMessage.getPayloadPassportId())) {
                notificationMessagesNeedDelete.add(notificationMessage);
            }
        }

        this.delete(notificationMessagesNeedDelete);
    }
}
