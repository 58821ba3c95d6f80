/*
 * Models one entry of a class feed. Gson reads it from JSON and ORMLite stores it in table
 * AXTClazzStatus, and the itemType string names the kind of payload held in the untyped object
 * field. The is* checks compare itemType with the five name constants, and the static helpers
 * build on them: they filter lists by kind and cast object to the matching class, swap in updated
 * records or homework, copy listenable flags into homework results, and cut lists by updated time.
 * Callers must set itemType before any is* check, and must set an object whose class matches
 * itemType before any casting helper runs.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.ClazzStatusManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExposeSkip;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Function;
import com.google.common.base.Predicate;
import com.google.common.collect.FluentIterable;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

@RouteInfo(path = "clazz_statuses")
@HostRootKey(collectionRootKey = "clazz_statuses", rootKey = "clazz_statuse")
@DatabaseTable(tableName = "AXTClazzStatus")
public class ClazzStatus extends BaseModel<String> {

    public static final String FIELD_SORT_TIME = "sort_time";
    public static final String FIELD_UPDATED_AT = "updated_at";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_ITEM_ID = "item_id";
    public static final String FIELD_PAYLOAD_TYPE = "payload_type";
    public static final String FIELD_IS_ENTER_HOMEWORK_DETAIL = "is_enter_homework_detail";
    public static final String FIELD_IS_HEARD_VOICE = "is_heard_voice";
    public static final String SERIALIZED_NAME_SOURCE_TYPE = "source_type";
    public static final String SERIALIZED_NAME_SOURCE_ID = "source_id";

    public static final String CLAZZWORK = "ClazzWork";
    public static final String CLAZZRECORD = "ClazzroomRecord";
    public static final String HOMEWORK = "Homework";
    public static final String TOP_INFO = "TopInfo";
    public static final String AZJ = "Azj";


    public static final int TYPE_CLAZZ_WORK = 0;

    public static final int TYPE_CLAZZ_RECORD = 1;

    public static final int TYPE_HOME_WORK = 2;

    public static final int TYPE_TOP_INFO = 3;

    public static final int TYPE_AZJ = 4;

    private static final String SPLIT_MARK = "_";
    private static final int ORIGINAL_CLAZZ_STATUS_ID_INDEX = 0;
    /**
     * Turns an itemType name into the int codes above for getTypeId; for example "Homework" maps
     * to 2.
     */
    private static final ImmutableMap<String, Integer> TYPE_NAME_TO_TYPE_ID = ImmutableMap.of(CLAZZWORK, TYPE_CLAZZ_WORK, CLAZZRECORD, TYPE_CLAZZ_RECORD, HOMEWORK, TYPE_HOME_WORK, TOP_INFO, TYPE_TOP_INFO, AZJ, TYPE_AZJ);

    @SerializedName("id")
    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @SerializedName("updated_at")
    @DatabaseField(columnName = FIELD_UPDATED_AT, dataType = DataType.STRING)
    private String updatedAt;

    /**
     * The JSON key (source_type) and the table column (payload_type) differ, so renaming either
     * constant changes only one side.
     */
    @SerializedName(SERIALIZED_NAME_SOURCE_TYPE)
    @DatabaseField(columnName = FIELD_PAYLOAD_TYPE, dataType = DataType.STRING)
    private String itemType;

    /**
     * Read from JSON key source_id but stored in column item_id.
     */
    @SerializedName(SERIALIZED_NAME_SOURCE_ID)
    @DatabaseField(columnName = FIELD_ITEM_ID, dataType = DataType.STRING)
    private String itemId;

    @SerializedName("sort_time")
    @DatabaseField(columnName = FIELD_SORT_TIME, dataType = DataType.STRING)
    private String sortTime;

    @SerializedName("passport_id")
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    private String passportId;

    @SerializedName("clazz_id")
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    private String clazzId;

    /**
     * Has no DatabaseField, so the table never stores it; it is filled through setObject, for
     * example by changeTwoWeeksAzjToClazzStatus or the update helpers.
     */
    private Object object;

    @ExposeSkip
    @DatabaseField(columnName = FIELD_IS_ENTER_HOMEWORK_DETAIL, dataType = DataType.BOOLEAN)
    private boolean isEnterHomeworkDetail;

    @ExposeSkip
    @DatabaseField(columnName = FIELD_IS_HEARD_VOICE, dataType = DataType.BOOLEAN)
    private boolean isListenedVoice;

    /**
     * The list must not be empty, because size() - 1 is then -1 and List.get throws
     * IndexOutOfBoundsException.
     */
    public static ClazzStatus getLastClazzStatus(List<ClazzStatus> clazzStatuses) {
        return clazzStatuses.get(clazzStatuses.size() - 1);
    }

    /**
     * Keeps ClazzWork statuses and casts each object, so each one must hold a ClazzWork; the
     * result is a Guava ImmutableList, which rejects null elements, so a matching status with a
     * null object makes toList throw.
     */
    public static List<ClazzWork> filterClazzWorks(List<ClazzStatus> clazzStatusList) {
        return FluentIterable.from(clazzStatusList).filter(new Predicate<ClazzStatus>() {
            @Override
            public boolean apply(ClazzStatus input) {
                return input.isClazzWork();
            }
        }).transform(new Function<ClazzStatus, ClazzWork>() {
            @Override
            public ClazzWork apply(ClazzStatus input) {
                return (ClazzWork) input.getObject();
            }
        }).toList();
    }

    /**
     * Only the type codes 0, 1 and 2 match anything, so TYPE_TOP_INFO, TYPE_AZJ or an unknown code
     * gives an empty list; unlike the filter* helpers, the result is a new mutable ArrayList.
     */
    public static List<ClazzStatus> filterByClazzStatusType(List<ClazzStatus> clazzStatusList, final int type) {
        return (List<ClazzStatus>) Lists.newArrayList(FluentIterable.from(clazzStatusList).filter(new Predicate<ClazzStatus>() {
            @Override
            public boolean apply(ClazzStatus input) {
                switch (type) {
                    case TYPE_CLAZZ_WORK:
                        return input.isClazzWork();
                    case TYPE_CLAZZ_RECORD:
                        return input.isClazzRecord();
                    case TYPE_HOME_WORK:
                        return input.isHomeWork();
                    default:
                        return false;
                }
            }
        }));
    }

    public static List<ClazzRecord> filterClazzRecords(List<ClazzStatus> clazzStatusList) {
        return FluentIterable.from(clazzStatusList).filter(new Predicate<ClazzStatus>() {
            @Override
            public boolean apply(ClazzStatus input) {
                return input.isClazzRecord();
            }
        }).transform(new Function<ClazzStatus, ClazzRecord>() {
            @Override
            public ClazzRecord apply(ClazzStatus input) {
                return (ClazzRecord) input.getObject();
            }
        }).toList();
    }

    public static List<HomeWork> filterHomeWorks(List<ClazzStatus> clazzStatusList) {
        return FluentIterable.from(clazzStatusList).filter(new Predicate<ClazzStatus>() {
            @Override
            public boolean apply(ClazzStatus input) {
                return input.isHomeWork();
            }
        }).transform(new Function<ClazzStatus, HomeWork>() {
            @Override
            public HomeWork apply(ClazzStatus input) {
                return (HomeWork) input.getObject();
            }
        }).toList();
    }

    /**
     * When CollectionUtils.isNotEmpty rejects the input, an empty list comes back; each homework
     * status must hold a non-null HomeWork, since getId is called on the cast object.
     */
    public static List<String> getHomeworkIdsByClazzStatusList(List<ClazzStatus> clazzStatuses) {
        List<String> homeworkIds = new ArrayList<String>();

        if (CollectionUtils.isNotEmpty(clazzStatuses)) {
            for (final ClazzStatus clazzStatus : clazzStatuses) {
                if (clazzStatus.isHomeWork()) {
                    homeworkIds.add(((HomeWork) clazzStatus.getObject()).getId());
                }

            }
        }

        return homeworkIds;
    }

    /**
     * The statuses holding a record with this record's id get this record in its place. The list
     * is changed in place and returned.
     */
    public static List<ClazzStatus> updateClazzRecord(List<ClazzStatus> clazzStatuses, ClazzRecord clazzRecord) {
        for (ClazzStatus clazzStatus : clazzStatuses) {
            // A status with a null object is skipped; StringUtils.equals treats two null ids as
            // equal, so a record without an id replaces every held record that also lacks one.
            if (clazzStatus.isClazzRecord() && clazzStatus.getObject() != null
                    && StringUtils.equals(((ClazzRecord) clazzStatus.getObject()).getId(), clazzRecord.getId())) {
                clazzStatus.setObject(clazzRecord);
            }
        }
        return clazzStatuses;
    }

    /**
     * Same as updateClazzRecord, for the statuses holding this homework.
     */
    public static List<ClazzStatus> updateHomeWork(List<ClazzStatus> clazzStatuses, HomeWork homeWork) {
        for (ClazzStatus clazzStatus : clazzStatuses) {
            if (clazzStatus.isHomeWork() && clazzStatus.getObject() != null
                    && StringUtils.equals(((HomeWork) clazzStatus.getObject()).getId(), homeWork.getId())) {
                clazzStatus.setObject(homeWork);
            }
        }
        return clazzStatuses;
    }

    /**
     * Only the first entry of each homework's result list gets the flag, and homework without
     * results is left as is; the statuses themselves are changed in place.
     */
    public static List<ClazzStatus> setListenableToClazzStatus(final List<ClazzStatus> clazzStatuses,
                                                               List<HomeworkListenableInfo> homeworkListenableInfos) {
        for (final ClazzStatus clazzStatus : clazzStatuses) {
            if (clazzStatus.isHomeWork()) {
                final HomeWork homeWork = (HomeWork) clazzStatus.getObject();
                if (CollectionUtils.isNotEmpty(homeWork.getMyHomeWorkResults())) {
                    homeWork.getMyHomeWorkResults().get(0).setListenable(getIsListenableByHomeworkId(homeWork.getId(), homeworkListenableInfos));
                }
            }
        }


        return clazzStatuses;
    }

    /**
     * The first info with a matching homework id decides the value and later duplicates are
     * ignored; when none matches, the homework counts as not listenable.
     */
    private static boolean getIsListenableByHomeworkId(String id, List<HomeworkListenableInfo> homeworkListenableInfos) {
        for (final HomeworkListenableInfo homeworkListenableInfo : homeworkListenableInfos) {
            if (StringUtils.equals(id, homeworkListenableInfo.getHomeworkId())) {
                return homeworkListenableInfo.getListenable();
            }
        }

        return false;
    }

    public boolean isEnterHomeworkDetail() {
        return isEnterHomeworkDetail;
    }

    public void setEnterHomeworkDetail(boolean isEnterHomeworkDetail) {
        this.isEnterHomeworkDetail = isEnterHomeworkDetail;
    }

    public boolean isListenedVoice() {
        return isListenedVoice;
    }

    public void setListenedVoice(boolean isListenedVoice) {
        this.isListenedVoice = isListenedVoice;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getItemType() {
        return itemType;
    }

    public void setItemType(String itemType) {
        this.itemType = itemType;
    }

    public String getItemId() {
        return itemId;
    }

    public void setItemId(String itemId) {
        this.itemId = itemId;
    }

    public String getSortTime() {
        return sortTime;
    }

    public void setSortTime(String sortTime) {
        this.sortTime = sortTime;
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

    public Object getObject() {
        return object;
    }

    public void setObject(Object object) {
        this.object = object;
    }

    public String getUpdatedAt() {
        return updatedAt;
    }

    public void setUpdatedAt(String updatedAt) {
        this.updatedAt = updatedAt;
    }

    /**
     * ImmutableMap.containsKey returns false for a null key, so a null or unknown itemType gives
     * -1 here without throwing.
     */
    public int getTypeId() {
        if (TYPE_NAME_TO_TYPE_ID.containsKey(itemType)) {
            return TYPE_NAME_TO_TYPE_ID.get(itemType);
        } else {
            return -1;
        }
    }

    /**
     * StringUtils.split drops empty tokens, so "abc_2" and "_abc_2" both give "abc"; an id with no
     * underscore comes back whole.
     */
    public String getOriginalId() {
        return id == null ? null : StringUtils.split(id, SPLIT_MARK)[ORIGINAL_CLAZZ_STATUS_ID_INDEX];
    }

    /**
     * itemType.equals throws NullPointerException when itemType is unset; the same holds for the
     * four checks below.
     */
    public boolean isClazzWork() {
        return itemType.equals(CLAZZWORK);
    }

    public boolean isClazzRecord() {
        return itemType.equals(CLAZZRECORD);
    }

    public boolean isHomeWork() {
        return itemType.equals(HOMEWORK);
    }

    public boolean isTopInfo() {
        return itemType.equals(TOP_INFO);
    }

    public boolean isAzj() {
        return itemType.equals(AZJ);
    }

    /**
     * Truncates sortTime to the first day of its month at midnight: a time on the 17th at 14:30
     * becomes the 1st at 00:00 of that month and year; the DateTime field constructor uses the
     * default time zone.
     */
    public DateTime getSortTimeYearMonth() {
        final DateTime dateWithTime = AxtDateTimeUtils.getDateWithTime(sortTime);
        return new DateTime(dateWithTime.getYear(), dateWithTime.getMonthOfYear(), 1, 0, 0, 0);
    }

    public DateTime getSortTimeYearMonthDay() {
        final DateTime dateWithTime = AxtDateTimeUtils.getDateWithTime(sortTime);
        return new DateTime(dateWithTime.getYear(), dateWithTime.getMonthOfYear(), dateWithTime.getDayOfMonth(), 0, 0, 0);
    }

    /**
     * Null-checks object before the cast, so a homework status without its payload counts as not
     * scheduled.
     */
    public boolean isScheduledHomework() {
        return isHomeWork() && getObject() != null && ((HomeWork) getObject()).isScheduledHomework();
    }

    /**
     * Unlike isScheduledHomework, there is no null check: a record status with a null object
     * throws NullPointerException.
     */
    public boolean isDraftClazzRecord() {
        return isClazzRecord() && ((ClazzRecord) getObject()).isDraft();
    }

    /**
     * Takes statuses in list order while AxtDateTimeUtils.isBefore(startTime, updatedAt) holds and
     * returns at the first one that fails, so later entries are never examined and the input must
     * already be ordered by updatedAt.
     */
    public static List<ClazzStatus> inflateStatusByStartTime(List<ClazzStatus> clazzStatuses, String startTime) {
        List<ClazzStatus> clazzStatusList = new ArrayList<ClazzStatus>();
        for (ClazzStatus clazzStatus : clazzStatuses) {
            if (AxtDateTimeUtils.isBefore(startTime, clazzStatus.getUpdatedAt())) {
                clazzStatusList.add(clazzStatus);
            } else {
                return clazzStatusList;
            }
        }
        return clazzStatusList;
    }

    // Collects statuses updated between startTime and now, stopping after the first one updated later than now.
    public static List<ClazzStatus> inflateStatusByStartAndEndTime(List<ClazzStatus> clazzStatuses, String startTime) {
        // The caller's list is handed to this sort before the scan, so the caller sees the list in
        // the order that call leaves.
        ClazzStatusManager.getInstance().reverseSortByUpdateDateTime(clazzStatuses);
        List<ClazzStatus> clazzStatusList = new ArrayList<ClazzStatus>();
        for (ClazzStatus clazzStatus : clazzStatuses) {
            // A status that fails the start check is skipped without stopping the scan, but one
            // that fails the end check is still added before the method returns.
            boolean isStartTimeBefore = AxtDateTimeUtils.isBefore(startTime, clazzStatus.getUpdatedAt());
            boolean isEndTimeAfter = AxtDateTimeUtils.isAfter(AxtDateTimeUtils.getNowWithTimeStr(), clazzStatus.getUpdatedAt());
            if (isStartTimeBefore && isEndTimeAfter) {
                clazzStatusList.add(clazzStatus);
            } else {
                if (!isEndTimeAfter) {
                    clazzStatusList.add(clazzStatus);
                    return clazzStatusList;
                }
            }
        }
        return clazzStatusList;
    }

    /**
     * Wraps each lesson as an Azj status whose start time serves as both updatedAt and sortTime,
     * and leaves id unset, so getOriginalId returns null for these; the list is then cut with the
     * two-weeks-ago value as the start.
     */
    public static List<ClazzStatus> changeTwoWeeksAzjToClazzStatus(List<AzjVideoLesson> azjVideoLessonList) {
        List<ClazzStatus> clazzStatusList = new ArrayList<ClazzStatus>();
        for(AzjVideoLesson azjVideoLesson : azjVideoLessonList) {
            ClazzStatus clazzStatus = new ClazzStatus();
            clazzStatus.setItemType(AZJ);
            clazzStatus.setItemId(azjVideoLesson.getId());
            clazzStatus.setUpdatedAt(azjVideoLesson.getStartTime());
            clazzStatus.setSortTime(azjVideoLesson.getStartTime());
            clazzStatus.setObject(azjVideoLesson);
            clazzStatusList.add(clazzStatus);
        }
        return ClazzStatus.inflateStatusByStartAndEndTime(clazzStatusList, AxtDateTimeUtils.getTwoWeeksAgo());
    }
}
