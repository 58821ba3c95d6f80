/*
 * Holds one homework as parsed from JSON and stored as a row of a local ORMLite table, and derives
 * from it what the screens show: completion rates, titles, rankings, unit names and per-student
 * result views. Scalar fields and id lists are columns, with id lists stored as JSON. The resolved
 * objects live only in memory and must be set before the methods that read them; these include
 * package groups, results, course, teacher and ranked students. Several methods change the
 * instance: sorting reorders homeworkPackageGroups in place, filtering replaces homeworkResults,
 * and getMyHomeworkResultByHomework may create and persist zeroed group and package results.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageGroupResultManager;
import com.alvivel.axt.ext.app.data.local.HomeworkPackageResultManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.dto.HomeworkResultDetailVo;
import com.alvivel.axt.model.dto.StudentHomeworkPackageGroupResultVO;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.google.common.base.Strings;
import com.google.common.collect.Lists;
import com.google.common.collect.Maps;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.SerializationUtils;
import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * 作业实体
 */
@DatabaseTable(tableName = "AXTHomeWork")
@RouteInfo(path = "allembeded_homeworks")
@HostRootKey(collectionRootKey = "homeworks", rootKey = "homework")
public class HomeWork extends BaseModel<String> {

    /**
     * Codes for how many packages can be done on a phone (all, part or none), with -1 as the unset
     * default outside the 0..2 range.
     */
    public static final int ALL_PACKAGES_CAN_DO_IN_PHONE = 0;
    public static final int PART_OF_PACKAGES_CAN_DO_IN_PHONE = 1;
    public static final int NO_PACKAGES_CAN_DO_IN_PHONE = 2;
    public static final int DEFAULT_CAN_DO_IN_PHONE = -1;

    /**
     * Codes 0..2 for whether the student begins, continues or redoes the homework.
     */
    public static final int BEGIN_DO_HOMEWORK = 0;
    public static final int CONTINUE_DO_HOMEWORK = 1;
    public static final int DO_HOMEWORK_AGAIN = 2;

    /**
     * Homework type codes held in homeworkType: 0 normal, 1 oral, 2 oral simulation, 3 Chinese;
     * isOralHomework treats both 1 and 2 as oral.
     */
    public static final int CHINESE_HOMEWORK_TYPE = 3;

    public static final String FIELD_CLAZZ_ID = "clazz_id";

    public static final String FIELD_CREATED_AT = "created_at";
    public static final String FIELD_TEACHAR_ID = "teacher_id";
    public static final String FIELD_COURSE_ID = "course_id";

    public static final String FIELD_NAME = "name";

    public static final String FIELD_TOTAL_TIME = "total_time";

    public static final String FIELD_EXERCISES_NUM = "exercises_num";

    public static final String FIELD_IS_CREATED_AT_LOCAL = "is_created_at_local";

    public static final String FIELD_STUDENTS_COUNT = "students_count";
    //完成作业人数
    public static final String FIELD_FINISHED_STUDENTS_COUNT = "finished_students_count";
    //未完成作业的人数
    public static final String FIELD_STARTED_STUDENTS_COUNT = "started_students_count";

    public static final String FIELD_TEACHER_NAME = "teacher_name";

    public static final String FIELD_PUBLISHED_AT = "published_at";

    public static final String FIELD_NEED_REMIND = "need_remind";

    public static final String FIELD_PACKAGE_GROUPS_NUM = "package_groups_num";

    public static final String FIELD_IS_RECOMMENDED = "is_recommended";

    public static final String FIELD_IS_PACKAGE_RESULTS_SUPPRESSED = "is_package_results_suppressed";

    public static final String FIELD_HAS_SUBJECTIVE_ITEMS = "has_subjective_items";

    public static final String FIELD_RECOMMENDED_PASSPORT_ID = "recommended_passport_id";

    public static final String FIELD_PACKAGE_GROUP_RESULT_META_INFOS = "package_group_result_meta_infos";

    public static final String FIELD_PACKAGE_GROUP_IDS = "homework_package_group_ids";

    public static final String FIELD_RANK_META_INFOS = "rank_meta_infos";

    public static final String FIELD_HOMEWORK_EXTEND_UNIT_IDS = "homework_extend_unit_ids";

    /**
     * Keys read inside DataMap entries: id and finished_student_count in packageGroupResultInfos,
     * and rank and passport_id in rankMetaInfos; the rank methods below spell the latter two as
     * literals with the same values.
     */
    public static final String KEY_PACKAGE_GROUP_ID = "id";
    public static final String KEY_FINISHED_STUDENT_COUNT = "finished_student_count";
    public static final String KEY_RANK = "rank";
    public static final String KEY_PASSPORT_ID = "passport_id";

    public static final String FIELD_HOMEWORK_TYPE = "homework_type";

    public static final int NORMAL_HOMEWORK_TYPE = 0;

    public static final int ORAL_HOMEWORK_TYPE = 1;

    public static final int ORAL_SIMULATION_HOMEWORK_TYPE = 2;

    /**
     * Keys read from meta by getUnmarkedCount and getUnmarkedPassportIds.
     */
    private static final String META_KEY_UNMARKED_COUNT = "unmarked_count";

    private static final String META_KEY_UNMARKED_PASSPORT_IDS = "unmarked_passport_ids";

    /**
     * Cut-off string compared against createdAt in isBeforeTimeBoundary; it is static and not
     * final, so any assignment affects every instance.
     */
    private static String TIME_BOUNDARY = "2015-08-15 00:00:00";

    @DatabaseField(columnName = FIELD_CREATED_AT, dataType = DataType.STRING)
    @SerializedName(FIELD_CREATED_AT)
    private String createdAt;
    // 班级id
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_CLAZZ_ID)
    private String clazzId;
    //课程名 和 课程主键
    @SerializedName("course_id")
    @DatabaseField(columnName = "course_id", dataType = DataType.STRING)
    @ExtractFrom(classType = Course.class, fromKey = "courses", toProperty = "course")
    private String courseId;
    // 教师id
    @SerializedName("teacher_id")
    @DatabaseField(columnName = "teacher_id", dataType = DataType.STRING)
    @ExtractFrom(classType = Teacher.class, fromKey = "teachers", toProperty = "teacher")
    private String teacherId;

    @SerializedName(FIELD_TOTAL_TIME)
    @DatabaseField(columnName = FIELD_TOTAL_TIME, dataType = DataType.INTEGER)
    private int totleTime;

    @SerializedName(FIELD_EXERCISES_NUM)
    @DatabaseField(columnName = FIELD_EXERCISES_NUM, dataType = DataType.INTEGER)
    private int exerciseNum;

    /**
     * Denominator for getBeginDoHomeWorkRate and getAheadOtherChildrenRate, and the total in
     * getNoStartCount.
     */
    @SerializedName(FIELD_STUDENTS_COUNT)
    @DatabaseField(columnName = FIELD_STUDENTS_COUNT, dataType = DataType.INTEGER)
    private int studentsCount;

    /**
     * 已开始但还未完成作业的人数
     */
    @SerializedName(FIELD_STARTED_STUDENTS_COUNT)
    @DatabaseField(columnName = FIELD_STARTED_STUDENTS_COUNT, dataType = DataType.INTEGER)
    private int startedStudentsCount;

    /**
     * Together with startedStudentsCount this splits studentsCount into finished, started and the
     * derived not-started count.
     */
    @SerializedName(FIELD_FINISHED_STUDENTS_COUNT)
    @DatabaseField(columnName = FIELD_FINISHED_STUDENTS_COUNT, dataType = DataType.INTEGER)
    private int finishedStudentsCount;

    /**
     * Free-form metadata with no column, so it is null after a plain database load; read for the
     * unmarked count and unmarked passport ids.
     */
    @ExtractFrom(isMeta = true)
    private DataMap meta;

    // 是否需要提醒
    @SerializedName(FIELD_NEED_REMIND)
    @DatabaseField(columnName = FIELD_NEED_REMIND, dataType = DataType.BOOLEAN)
    private boolean needRemind;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @SerializedName(FIELD_PUBLISHED_AT)
    @DatabaseField(columnName = FIELD_PUBLISHED_AT, dataType = DataType.STRING)
    private String publishedAt;

    @SerializedName(FIELD_PACKAGE_GROUPS_NUM)
    @DatabaseField(columnName = FIELD_PACKAGE_GROUPS_NUM, dataType = DataType.INTEGER)
    private int packageGroupsNum;

    @ExtractFrom(classType = HomeworkPackageInfo.class, fromKey = "homework_package_infos", toProperty = "homeworkPackageInfos")
    private List<HomeworkPackageInfo> homeworkPackageInfos;

    @SerializedName("teacher_name")
    @DatabaseField(columnName = FIELD_TEACHER_NAME, dataType = DataType.STRING)
    private String teacherName;

    /**
     * 作业分组的IDs
     * 作业分组、包、习题的全部信息包含在若干HomeworkPackageGroup实体类中
     */

    @SerializedName(FIELD_PACKAGE_GROUP_IDS)
    @DatabaseField(columnName = FIELD_PACKAGE_GROUP_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = HomeworkPackageGroup.class, fromKey = "package_groups", toProperty = "homeworkPackageGroups")
    private List<String> homeworkPackageGroupIds;

    /**
     * Resolved groups for homeworkPackageGroupIds. Only the ids have a column, stored as JSON by
     * AnyJsonType, so this list is null until it is set. Most group methods return early, return
     * empty or do nothing while it is null.
     */
    private List<HomeworkPackageGroup> homeworkPackageGroups;

    @SerializedName(FIELD_IS_RECOMMENDED)
    @DatabaseField(columnName = FIELD_IS_RECOMMENDED, dataType = DataType.BOOLEAN)
    private boolean isRecommended;

    @SerializedName(FIELD_IS_PACKAGE_RESULTS_SUPPRESSED)
    @DatabaseField(columnName = FIELD_IS_PACKAGE_RESULTS_SUPPRESSED, dataType = DataType.BOOLEAN)
    private boolean isPackageResultsSuppressed;

    @SerializedName(FIELD_HAS_SUBJECTIVE_ITEMS)
    @DatabaseField(columnName = FIELD_HAS_SUBJECTIVE_ITEMS, dataType = DataType.BOOLEAN)
    private boolean hasSubjectiveItems;

    /**
     * Public and unpersisted; read by getCourse, getCourseName and hasCategory.
     */
    public Course course;

    @SerializedName(FIELD_RECOMMENDED_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_RECOMMENDED_PASSPORT_ID, dataType = DataType.STRING)
    private String recommendedPassportId;

    /**
     * Per-group summaries stored as JSON; getHomeworkPackageGroupWithFinishCount reads id and
     * finished_student_count from each entry.
     */
    @SerializedName(FIELD_PACKAGE_GROUP_RESULT_META_INFOS)
    @DatabaseField(columnName = FIELD_PACKAGE_GROUP_RESULT_META_INFOS, persisterClass = AnyJsonType.class)
    private List<DataMap> packageGroupResultInfos;

    /**
     * Rank summaries stored as JSON; getTop3Students and getRankedStudentIdsByRankedInfo read
     * passport_id and rank from each entry.
     */
    @SerializedName(FIELD_RANK_META_INFOS)
    @DatabaseField(columnName = FIELD_RANK_META_INFOS, persisterClass = AnyJsonType.class)
    private List<DataMap> rankMetaInfos;

    /**
     * All listed students' results for this homework; public and unpersisted, and replaced by
     * filterHomeworkResults and generateHomeworkResultDetailVos.
     */
    @SerializedName("homework_results")
    public List<HomeWorkResult> homeworkResults;

    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName("homework_result_ids")
    @ExtractFrom(classType = HomeWorkResult.class, fromKey = "homework_results", toProperty = "homeworkResults")
    private List<String> homeworkResultIds;

    private Teacher teacher;

    @SerializedName("ranked_student_ids")
    @ExtractFrom(classType = Student.class, fromKey = "students", toProperty = "rankedStudents")
    private List<String> rankedStudentIds;
    /**
     * Results kept apart from homeworkResults; isFinished, isChildInTopThree and
     * getMyHomeworkResultByHomework read only the first entry.
     */
    @SerializedName("my_homework_result_ids")
    @ExtractFrom(classType = HomeWorkResult.class, fromKey = "my_homework_results", toProperty = "myHomeWorkResults")
    private List<String> myHomeWorkResultIds;

    @SerializedName("homework_extend_unit_ids")
    @DatabaseField(columnName = FIELD_HOMEWORK_EXTEND_UNIT_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = ExtendUnit.class, fromKey = "extend_units", toProperty = "homeworkExtendUnits")
    private List<String> homeworkExtendUnitIds;
    /**
     * Resolved extend units; only homeworkExtendUnitIds has a column, so this is null after a
     * plain database load.
     */
    private List<ExtendUnit> homeworkExtendUnits;

    /**
     * Students searched by getRankedStudentById when getTop3Students builds its map.
     */
    private List<Student> rankedStudents;

    private List<HomeWorkResult> myHomeWorkResults;

    /**
     * One of the type codes 0..3 defined above; stays 0, meaning normal, when absent from JSON.
     */
    @SerializedName(FIELD_HOMEWORK_TYPE)
    @DatabaseField(columnName = FIELD_HOMEWORK_TYPE, dataType = DataType.INTEGER)
    private int homeworkType;

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    public List<HomeWorkResult> getMyHomeWorkResults() {
        return myHomeWorkResults;
    }

    public void setMyHomeWorkResults(List<HomeWorkResult> myHomeWorkResults) {
        this.myHomeWorkResults = myHomeWorkResults;
    }

    public List<String> getMyHomeWorkResultIds() {
        return myHomeWorkResultIds;
    }

    public void setMyHomeWorkResultIds(List<String> myHomeWorkResultIds) {
        this.myHomeWorkResultIds = myHomeWorkResultIds;
    }

    public List<Student> getRankedStudents() {
        return rankedStudents;
    }

    public void setRankedStudents(List<Student> rankedStudents) {
        this.rankedStudents = rankedStudents;
    }

    public List<String> getRankedStudentIds() {
        return rankedStudentIds;
    }

    public void setRankedStudentIds(List<String> rankedStudentIds) {
        this.rankedStudentIds = rankedStudentIds;
    }

    public String getPublishedAt() {
        return publishedAt;
    }

    public void setPublishedAt(String publishedAt) {
        this.publishedAt = publishedAt;
    }

    public List<HomeworkPackageInfo> getHomeworkPackageInfos() {
        return homeworkPackageInfos;
    }

    public void setHomeworkPackageInfos(List<HomeworkPackageInfo> homeworkPackageInfos) {
        this.homeworkPackageInfos = homeworkPackageInfos;
    }

    /**
     * Linear search of getHomeworkResults() that returns the first result whose passport id equals
     * passportId, or null when none matches or the list is empty. passportId is the receiver of
     * equals, so it must be non-null whenever results exist.
     */
    public HomeWorkResult getHomeworkResultForStudent(String passportId) {
        if(CollectionUtils.isNotEmpty(getHomeworkResults())) {
            for (HomeWorkResult result : getHomeworkResults()) {
                if (passportId.equals(result.getPassportId())) {
                    return result;
                }
            }
        }
        return null;

    }

    /**
     * Students not yet started, computed as total minus finished minus started: with 40 students,
     * 25 finished and 10 started it returns 5. The result is not clamped, so counts whose sum
     * exceeds the total give a negative number.
     */
    public int getNoStartCount() {
        return this.getStudentsCount() - this.getFinishedStudentsCount() - this.getStartedStudentsCount();
    }

    /**
     * False for zero students, so an empty class never counts as all finished.
     */
    public boolean isAllStudentsFinished() {
        return this.studentsCount > 0 && this.studentsCount == this.finishedStudentsCount;
    }

    /**
     * The child's own result (the first of myHomeWorkResults) is finished.
     */
    public boolean isFinished() {
        return CollectionUtils.isNotEmpty(myHomeWorkResults) && myHomeWorkResults.get(0).isFinished();
    }

    /**
     * The child's own result ranks 1 to 3.
     */
    public boolean isChildInTopThree() {
        if (CollectionUtils.isEmpty(myHomeWorkResults)) {
            return false;
        }
        // A rank of 0 or below, or above 3, gives false.
        int rank = myHomeWorkResults.get(0).getRank();
        return rank >= 1 && rank <= 3;
    }

    /**
     * The top three are all taken, by students other than this passport id.
     */
    public static boolean hasAlreadyFirstThree(List<Student> rankedStudents, String passportId) {
        // Fewer than three ranked students means the top three are not full. The loop checks the
        // whole list, not only the first three entries, so the passport id appearing at any
        // position gives false.
        if (rankedStudents == null || rankedStudents.size() < 3) {
            return false;
        }
        for (Student student : rankedStudents) {
            if (StringUtils.equals(passportId, student.getPassportId())) {
                return false;
            }
        }
        return true;
    }

    /**
     * Compares with StringUtils.equals, so a null id matches a homework whose id is null;
     * homeWorks itself must not be null.
     */
    public static HomeWork getHomeworkById(List<HomeWork> homeWorks, String id) {
        for (HomeWork homeWork : homeWorks) {
            if (StringUtils.equals(id, homeWork.getId())) {
                return homeWork;
            }
        }
        return null;
    }

    /**
     * Reads the raw field, so unlike getHomeworkResults it returns null rather than an empty list
     * when there are no results.
     */
    public HomeWorkResult getFirstHomeWorkResult() {

        if(CollectionUtils.isNotEmpty(homeworkResults)) {
            return homeworkResults.get(0);
        }
        return null;
    }

    public int getBeginDoHomeWorkRate() {
        if(studentsCount == 0) return 0;
        // Finished plus started as a truncated percentage: 10 finished and 5 started out of 40
        // gives 1500 / 40 = 37.5, returned as 37. The earlier zero check avoids division by zero.
        double rate = ((double)(finishedStudentsCount + startedStudentsCount)) * 100 / studentsCount;
        return (int) rate;
    }

    /**
     * Share of the class the given result beats, as a truncated percentage: 12 beaten out of 30
     * gives 40. Returns 0 for an empty class; otherwise homeWorkResult must not be null.
     */
    public int getAheadOtherChildrenRate(HomeWorkResult homeWorkResult) {
        if(studentsCount == 0) return 0;
        double rate = ((double)homeWorkResult.getFinishRateBetterThanStudentsCount()) * 100 / studentsCount;
        return (int) rate;
    }

    // 作业所属科目
    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    // 作业结果
    public List<HomeWorkResult> getHomeworkResults() {
        // A null field yields a new empty list on each call, so adding to the returned list does
        // not change this homework; use setHomeworkResults to store results.
        if (homeworkResults == null) {
            return Lists.newArrayList();
        }

        return homeworkResults;
    }

    public void setHomeworkResults(List<HomeWorkResult> homeworkResults) {
        this.homeworkResults = homeworkResults;
    }

    // 作业日期
    public DateTime getCreatedAt() {
        // Parses the createdAt string on every call; getCreatedAtString, getFieldCreatedAtString
        // and getModelCreatedAt all return the unparsed string.
        return AxtDateTimeUtils.getDateWithTime(createdAt);
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    /**
     * Same parsing as getCreatedAt, applied to publishedAt.
     */
    public DateTime getDateTimePublishAt() {
        return AxtDateTimeUtils.getDateWithTime(publishedAt);
    }

    public String getCreatedAtString() {
        return this.createdAt;
    }

    public String getFieldCreatedAtString() {
        return this.createdAt;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    /**
     * True only when the course is resolved and has a category; a homework loaded only from the
     * database has no course, since that field has no column.
     */
    public boolean hasCategory() {
        return course != null && course.getCategory() != null;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Builds a date-prefixed title from the kinds of package groups. More-exercise or empty groups
     * count as normal, and also as listen-and-speak when they hold an HTML5 package. Other groups
     * count only when they are listen-and-speak. packageGroups must not be null.
     */
    public static String getHomeWorkTitleName(List<ExtendUnit> homeworkExtendUnits, List<HomeworkPackageGroup> packageGroups, String publishedAt) {
        String homeWorkTitleName = "";

        int normalHomeNums = 0;
        int listenAndSpeakHomeNums = 0;

        for (HomeworkPackageGroup packageGroup : packageGroups) {
            if (packageGroup.isMoreExerciseOrEmptyPackageGroup()) {
                if (packageGroup.isHasHtml5OnPackage()) {
                    listenAndSpeakHomeNums++;
                    normalHomeNums++;
                } else {
                    normalHomeNums++;
                }

            } else if (packageGroup.isListenAndSpeak()) {
                listenAndSpeakHomeNums++;
            }
        }

        String dateString;
        // Without a publish date the prefix is a single space, so the label still follows a
        // separator.
        if(Strings.isNullOrEmpty(publishedAt)) {
            dateString = " ";
        } else {
            dateString = AxtDateTimeUtils.convertFormatToMonthAndDay(publishedAt) + " ";
        }


        // Chooses among three labels by the counters: normal only, listen only, or both. For
        // example, a single more-exercise group with an HTML5 package sets both counters to 1 and
        // picks online_listen_homework. When neither counter is positive the title stays empty
        // here.
        if (normalHomeNums > 0 && listenAndSpeakHomeNums == 0) {
            homeWorkTitleName = dateString + getApplicationContext().getString(R.string.online_homework);
        } else if (normalHomeNums == 0 && listenAndSpeakHomeNums > 0) {
            homeWorkTitleName = dateString + getApplicationContext().getString(R.string.listen_homework);
        } else if (normalHomeNums > 0 && listenAndSpeakHomeNums > 0) {
            homeWorkTitleName = dateString + getApplicationContext().getString(R.string.online_listen_homework);
        }

        // Extend units add the library label: it is appended in its joining form to an existing
        // title, or used with the date prefix as the whole title when no group kind matched. With
        // no counted groups and no extend units the result is the empty string.
        if(CollectionUtils.isNotEmpty(homeworkExtendUnits)) {
            if(StringUtils.isNotEmpty(homeWorkTitleName)) {
                homeWorkTitleName += getApplicationContext().getString(R.string.mv_library_with_and);
            } else {
                homeWorkTitleName = dateString + getApplicationContext().getString(R.string.mv_library);
            }
        }
        return homeWorkTitleName;
    }

    /**
     * Returns a sorted copy and leaves the caller's list untouched; null or empty input gives a
     * new empty list.
     */
    public static List<ExtendUnit> getSortedExtendUnits(List<ExtendUnit> homeworkExtendUnits) {

        if(CollectionUtils.isNotEmpty(homeworkExtendUnits)) {
            List<ExtendUnit> sortedExtendUnits = new ArrayList<ExtendUnit>(homeworkExtendUnits);
            // Orders by type order value, then by id parsed as an integer, so every id must be
            // numeric or parseInt throws NumberFormatException. Example: units with type values 2,
            // 1, 1 and ids 9, 7, 3 sort as (1,3), (1,7), (2,9).
            Collections.sort(sortedExtendUnits, (u1, u2) -> {
                if(u1.getTypeOrderValue() == u2.getTypeOrderValue()) {
                    return (Integer.parseInt(u1.getId()) <= Integer.parseInt(u2.getId()) ? -1 : 1);
                } else {
                    return (u1.getTypeOrderValue() <= u2.getTypeOrderValue() ? -1 : 1);
                }
            });
            return sortedExtendUnits;
        }
        return Lists.newArrayList();
    }

    /**
     * Types 1 and 2 both count as oral; a value outside 0..3 satisfies none of the oral, normal or
     * Chinese checks.
     */
    public boolean isOralHomework() {
        return homeworkType == ORAL_HOMEWORK_TYPE || homeworkType == ORAL_SIMULATION_HOMEWORK_TYPE;
    }

    public boolean isNormalHomework() {
        return homeworkType == NORMAL_HOMEWORK_TYPE;
    }

    public boolean isChineseHomework() {
        return homeworkType == CHINESE_HOMEWORK_TYPE;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getModelCreatedAt() {
        return createdAt;
    }

    public String getModelTeacherName() {
        return teacherName;
    }

    public List<String> getHomeworkResultIds() {
        return homeworkResultIds;
    }

    public void setHomeworkResultIds(List<String> homeworkResultIds) {
        this.homeworkResultIds = homeworkResultIds;
    }

    public int getStudentsCount() {
        return studentsCount;
    }

    public void setStudentsCount(int studentsCount) {
        this.studentsCount = studentsCount;
    }

    public int getStartedStudentsCount() {
        return startedStudentsCount;
    }

    public void setStartedStudentsCount(int startedStudentsCount) {
        this.startedStudentsCount = startedStudentsCount;
    }

    public int getFinishedStudentsCount() {
        return finishedStudentsCount;
    }

    public void setFinishedStudentsCount(int finishedStudentsCount) {
        this.finishedStudentsCount = finishedStudentsCount;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isNeedRemind() {
        return needRemind;
    }

    public void setNeedRemind(boolean needRemind) {
        this.needRemind = needRemind;
    }

    public int getPackageGroupsNum() {
        return packageGroupsNum;
    }

    public void setPackageGroupsNum(int packageGroupsNum) {
        this.packageGroupsNum = packageGroupsNum;
    }

    public int getTotleTime() {
        return totleTime;
    }

    public void setTotleTime(int totleTime) {
        this.totleTime = totleTime;
    }

    public int getExerciseNum() {
        return exerciseNum;
    }

    public void setExerciseNum(int exerciseNum) {
        this.exerciseNum = exerciseNum;
    }

    /**
     * Non-static inner class, so an instance can only be created through an enclosing HomeWork
     * instance.
     */
    public class HomeworkCanDoInPhoneInfo {
        public boolean areAllPGsSubjective;
    }

    /**
     * Chooses the label by needRemind: urging_homework when a reminder is still needed, urged
     * otherwise, looked up through the application context.
     */
    public String getIsNeedRemindStr() {
        return isNeedRemind() ? AxtApplication.getContext().getString(R.string.urging_homework) : AxtApplication.getContext().getString(R.string.urged);

    }

    /**
     * Empty string instead of null when the course has not been resolved.
     */
    public String getCourseName() {
        return course == null ? "" : course.getName();
    }

    public List<String> getHomeworkPackageGroupIds() {
        return homeworkPackageGroupIds;
    }

    public void setHomeworkPackageGroupIds(List<String> homeworkPackageGroupIds) {
        this.homeworkPackageGroupIds = homeworkPackageGroupIds;
    }

    /**
     * One entry per student with a result, for one package group: the student's group result,
     * and a copy of the group whose packages carry the student's package results.
     */
    public static List<StudentHomeworkPackageGroupResultVO> genericStudentHomeworkPackageGroupResultVOs(
            List<Student> students, HomeWork homeWork, String packageGroupId) {
        // Returns an empty list when the homework's groups were never resolved. Only the group
        // whose id equals packageGroupId is used, and students without a result in this homework
        // are skipped.
        List<StudentHomeworkPackageGroupResultVO> vos = new ArrayList<StudentHomeworkPackageGroupResultVO>();
        if (homeWork.getHomeworkPackageGroups() == null) {
            return vos;
        }
        for (HomeworkPackageGroup group : homeWork.getHomeworkPackageGroups()) {
            if (!group.getId().equals(packageGroupId)) {
                continue;
            }
            for (Student student : students) {
                HomeWorkResult homeWorkResult = homeWork.getHomeworkResultForStudent(student.getPassportId());
                if (homeWorkResult == null) {
                    continue;
                }
                // Finds the group result by group id among this student's group results.
                HomeworkPackageGroupResult groupResult = HomeworkPackageGroupResult
                        .getPackageGroupResultByGroupIdAndList(packageGroupId, homeWorkResult.getHomeworkPackageGroupResults());
                // Deep copy by Java serialization gives each student separate group and package
                // objects, so writing one student's results onto them does not overwrite another
                // entry. The group and everything it holds must be Serializable for the clone to
                // succeed.
                HomeworkPackageGroup studentGroup = SerializationUtils.clone(group);
                studentGroup.setHomeworkPackageGroupResult(groupResult);
                // Each cloned package gets the student's result for its package id, taken from the
                // group result.
                for (HomeworkPackage homeworkPackage : studentGroup.getHomeworkPackages()) {
                    homeworkPackage.setHomeworkPackageResult(HomeworkPackageResult.getHomeworkPackageResultByPackageID(
                            groupResult.getHomeworkPackageResults(), homeworkPackage.getId()));
                }
                // The result id builds the entry and is set again as homeworkResultId; finish rate
                // and score come from the group result.
                StudentHomeworkPackageGroupResultVO vo = new StudentHomeworkPackageGroupResultVO(homeWorkResult.getId());
                vo.setStudent(student);
                vo.setHomeworkPackageGroup(studentGroup);
                vo.setFnishedRate(groupResult.getFinishRate());
                vo.setScore(groupResult.getScore());
                vo.setHomeworkId(homeWork.getId());
                vo.setHomeworkResultId(homeWorkResult.getId());
                vos.add(vo);
            }
        }
        return vos;
    }

    public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
        return homeworkPackageGroups;
    }

    public void setHomeworkPackageGroups(List<HomeworkPackageGroup> homeworkPackageGroups) {
        this.homeworkPackageGroups = homeworkPackageGroups;
    }

    public boolean isRecommended() {
        return isRecommended;
    }

    public boolean isPackageResultsSuppressed() {
        return isPackageResultsSuppressed;
    }

    public void setRecommended(boolean recommended) {
        isRecommended = recommended;
    }

    public boolean hasSubjectiveItems() {
        return hasSubjectiveItems;
    }

    public void setHasSubjectiveItems(boolean hasSubjectiveItems) {
        this.hasSubjectiveItems = hasSubjectiveItems;
    }

    public String getRecommendedPassportId() {
        return recommendedPassportId;
    }

    public void setRecommendedPassportId(String recommendedPassportId) {
        this.recommendedPassportId = recommendedPassportId;
    }

    public List<DataMap> getPackageGroupResultInfos() {
        return packageGroupResultInfos;
    }

    public void setPackageGroupResultInfos(List<DataMap> packageGroupResultInfos) {
        this.packageGroupResultInfos = packageGroupResultInfos;
    }

    public List<DataMap> getRankMetaInfos() {
        return rankMetaInfos;
    }

    public void setRankMetaInfos(List<DataMap> rankMetaInfos) {
        this.rankMetaInfos = rankMetaInfos;
    }

    public DataMap getMeta() {
        return meta;
    }

    public void setMeta(DataMap meta) {
        this.meta = meta;
    }

    public List<String> getHomeworkExtendUnitIds() {
        return homeworkExtendUnitIds;
    }

    public void setHomeworkExtendUnitIds(List<String> homeworkExtendUnitIds) {
        this.homeworkExtendUnitIds = homeworkExtendUnitIds;
    }

    public List<ExtendUnit> getHomeworkExtendUnits() {
        return homeworkExtendUnits;
    }

    public void setHomeworkExtendUnits(List<ExtendUnit> homeworkExtendUnits) {
        this.homeworkExtendUnits = homeworkExtendUnits;
    }

    public List<ExtendUnit> getSortedExtendUnits() {
        return getSortedExtendUnits(homeworkExtendUnits);
    }

    public int getHomeworkType() {
        return homeworkType;
    }

    public void setHomeworkType(int homeworkType) {
        this.homeworkType = homeworkType;
    }

    /**
     * Only the id is set; int fields stay 0, so the new homework has homeworkType 0 and
     * isNormalHomework returns true.
     */
    public static HomeWork createHomework(String id) {
        HomeWork homeWork = new HomeWork();
        homeWork.setId(id);
        return homeWork;
    }

    /**
     * Each package group with the number of students who finished it, read from
     * packageGroupResultInfos by group id (0 for a group without an entry).
     */
    public List<HomeworkPackageGroupWithFinishCount> getHomeworkPackageGroupWithFinishCount() {
        // Returns an empty list while the groups are unresolved.
        List<HomeworkPackageGroupWithFinishCount> result = new ArrayList<HomeworkPackageGroupWithFinishCount>();
        if (homeworkPackageGroups == null) {
            return result;
        }
        for (HomeworkPackageGroup group : homeworkPackageGroups) {
            int finishCount = 0;
            if (CollectionUtils.isNotEmpty(packageGroupResultInfos)) {
                for (DataMap info : packageGroupResultInfos) {
                    // Every info entry is scanned for each group, so when two entries share a
                    // group id the later one wins. The count is read through Number, so any
                    // numeric type works. Example: infos [{id "a", finished_student_count 7}] with
                    // groups a and b give (a, 7) and (b, 0).
                    if (group.getId().equals(info.get(KEY_PACKAGE_GROUP_ID)) && info.get(KEY_FINISHED_STUDENT_COUNT) != null) {
                        finishCount = ((Number) info.get(KEY_FINISHED_STUDENT_COUNT)).intValue();
                    }
                }
            }
            result.add(new HomeworkPackageGroupWithFinishCount(group, finishCount));
        }
        return result;
    }

    /**
     * The homework as one student did it: only that student's result, and the packages carrying
     * the student's package results.
     */
    public static HomeworkResultDetailVo generateHomeworkResultDetailVos(HomeWork homeWork, Student student) {
        // Changes the passed homework: its results are cut down to this student's single result,
        // and that result's package info is written into its packages. When the student has no
        // result the homework is passed on unchanged and still holds every student's results.
        HomeWorkResult homeWorkResult = homeWork.getHomeworkResultForStudent(student.getPassportId());
        if (homeWorkResult != null) {
            homeWork.setHomeworkResults(Lists.newArrayList(homeWorkResult));
            HomeWorkResult.setHomeworkPackageInfoIntoHomeworkPackage(homeWork, homeWorkResult);
        }
        HomeworkResultDetailVo homeworkResultDetailVo = new HomeworkResultDetailVo();
        homeworkResultDetailVo.setHomeWork(homeWork);
        homeworkResultDetailVo.setStudent(student);
        return homeworkResultDetailVo;
    }

    /**
     * The results of the given students only.
     */
    public List<HomeWorkResult> getFilteredHomeworkResults(List<Student> students) {
        List<HomeWorkResult> results = new ArrayList<HomeWorkResult>();
        // Result order follows the students list; students without a result are skipped, and a
        // student listed twice adds the same result twice.
        for (Student student : students) {
            HomeWorkResult result = getHomeworkResultForStudent(student.getPassportId());
            if (result != null) {
                results.add(result);
            }
        }
        return results;
    }

    /**
     * Keeps only the results of the given students.
     */
    public void filterHomeworkResults(List<Student> students) {
        // Replaces homeworkResults with a new list, so later lookups such as
        // getHomeworkResultForStudent see only these students.
        setHomeworkResults(getFilteredHomeworkResults(students));
    }

    /**
     * The assigning teacher's name, or "me" when the given user assigned the homework.
     */
    public String getTeacherName(String userId) {
        // Compares teacherId with the teacher id that User derives from userId; on a match it
        // returns the localized me label instead of the stored teacher name.
        return StringUtils.equals(teacherId, User.getTecherId(userId)) ? getContext().getString(R.string.me) : teacherName;
    }

    /**
     * Maps each rank to a ranked student from every rankMetaInfos entry that has both passport_id
     * and rank, not only ranks 1 to 3. The rank must be stored as a Double or the cast throws
     * ClassCastException; 2.0 becomes key 2. A passport id with no matching student is stored with
     * a null value, and a repeated rank replaces the earlier entry.
     */
    public Map<Integer, Student> getTop3Students() {
        Map<Integer, Student> resultStudents = Maps.newHashMap();
        if(CollectionUtils.isNotEmpty(rankMetaInfos)){
            for (DataMap rankInfo : rankMetaInfos) {
                Object passportIdObj = rankInfo.get("passport_id");
                Object rankObj = rankInfo.get("rank");
                if(passportIdObj != null && rankObj != null) {
                    String passportId = (String) passportIdObj;
                    Double rank = (Double) rankObj;
                    resultStudents.put(rank.intValue(), getRankedStudentById(passportId));
                }
            }
        }
        return resultStudents;
    }

    /**
     * Compares the passport id against each student's getId(); returns null when rankedStudents is
     * unresolved or holds no match.
     */
    private Student getRankedStudentById(String passportId) {
        if(CollectionUtils.isNotEmpty(rankedStudents)) {
            for (Student student : rankedStudents) {
                if(StringUtils.equals(passportId, student.getId())) {
                    return student;
                }
            }
        }
        return null;
    }

    /**
     * Passport ids in rankMetaInfos order, skipping entries without one; the values must be
     * strings for the cast.
     */
    public List<String> getRankedStudentIdsByRankedInfo() {
        List<String> results = new ArrayList<String>();
        if(CollectionUtils.isNotEmpty(rankMetaInfos)){
            for (DataMap rankInfo : rankMetaInfos) {
                String passportId = (String) rankInfo.get("passport_id");
                if(passportId != null) {
                    results.add(passportId);
                }
            }
        }
        return results;
    }

    /**
     * Creates a zeroed group result with a new random UUID and writes it to the local database
     * immediately, so each call adds a new row rather than reusing one for the same group.
     */
    public static HomeworkPackageGroupResult setInitPackageGroupResult(String packageGroupId) {
        HomeworkPackageGroupResult initPackageGroupResult = new HomeworkPackageGroupResult();
        initPackageGroupResult.setPackageGroupId(packageGroupId);
        initPackageGroupResult.setId(AxtUtil.getRandomUUID());
        initPackageGroupResult.setTimes(0);
        initPackageGroupResult.setScore(0);
        initPackageGroupResult.setFinishRate(0);
        HomeworkPackageGroupResultManager.getInstance().createOrUpdate(initPackageGroupResult);
        return initPackageGroupResult;
    }

    /**
     * Same as setInitPackageGroupResult at package level: a new random id, zero finish rate and
     * times, persisted on every call.
     */
    public static HomeworkPackageResult setInitPackageResult(String homeworkPackageId) {
        HomeworkPackageResult initPackageResult = new HomeworkPackageResult();
        initPackageResult.setId(AxtUtil.getRandomUUID());
        initPackageResult.setHomeworkPackageId(homeworkPackageId);
        initPackageResult.setFinishRate(0);
        initPackageResult.setTimes(0);
        HomeworkPackageResultManager.getInstance().createOrUpdate(initPackageResult);
        return initPackageResult;
    }

    /**
     * Builds a new result with one zeroed group result per package group, each holding one zeroed
     * package result per package, and persists every group and package result along the way. The
     * HomeWorkResult itself is not saved here; it becomes the single entry of myHomeWorkResults,
     * replacing any earlier entries.
     */
    public HomeWorkResult setHomeWorkPackageGroupResultsToMyHomeworkResult() {

        List<HomeworkPackageGroupResult> homeworkPackageGroupResults = new ArrayList<>();

        // Unresolved groups give null before anything is created or persisted.
        if(homeworkPackageGroups == null) return null;

        for(HomeworkPackageGroup homeworkPackageGroup : homeworkPackageGroups) {
            HomeworkPackageGroupResult initPackageGroupResult = setInitPackageGroupResult(homeworkPackageGroup.getId());
            List<HomeworkPackageResult> initPackageResults = new ArrayList<>();
            // Each group's package list must be non-null here, since it is iterated without a
            // check.
            for (HomeworkPackage homeworkPackage : homeworkPackageGroup.getHomeworkPackages()) {
                HomeworkPackageResult initPackageResult = setInitPackageResult(homeworkPackage.getId());
                initPackageResults.add(initPackageResult);

            }
            initPackageGroupResult.setHomeworkPackageResults(initPackageResults);
            homeworkPackageGroupResults.add(initPackageGroupResult);
        }
        HomeWorkResult homeWorkResult = new HomeWorkResult();
        homeWorkResult.setHomeworkPackageGroupResults(homeworkPackageGroupResults);
        setMyHomeWorkResults(Lists.newArrayList(homeWorkResult));
        return homeWorkResult;
    }

    /**
     * Sorts in place by group position and breaks ties by course unit position when both groups
     * have a unit. Other ties compare equal, and the stable Collections.sort keeps their existing
     * order. Example: (1, unit 3), (1, unit 2), (0, no unit) sort as (0), (1, unit 2), (1, unit
     * 3).
     */
    public static void sortHomeworkPackageGroupsByPosition(List<HomeworkPackageGroup> homeworkPackageGroupLists) {
        if(CollectionUtils.isNotEmpty(homeworkPackageGroupLists)) {
            Collections.sort(homeworkPackageGroupLists, new Comparator<HomeworkPackageGroup>() {
                @Override
                public int compare(HomeworkPackageGroup lhs, HomeworkPackageGroup rhs) {
                    int result = lhs.getPosition() - rhs.getPosition();
                    if (result == 0) {
                        if (lhs.getCourseUnit() != null && rhs.getCourseUnit() != null) {
                            result = lhs.getCourseUnit().getPosition() - rhs.getCourseUnit().getPosition();
                            return result;
                        }

                    }
                    return result;
                }
            });
        }
    }

    /**
     * Reorders this homework's own list in place; null or empty lists are left alone.
     */
    public void sortHomeworkPackageGroupsByPosition() {
        HomeWork.sortHomeworkPackageGroupsByPosition(homeworkPackageGroups);
    }

    /**
     * Sorts three levels in turn: groups, then packages within each group, then exercises within
     * each package. Any level whose list is null or empty is skipped.
     */
    public void sortByPositionCascade() {
        if(CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
            sortHomeworkPackageGroupsByPosition();
            for(HomeworkPackageGroup homeworkPackageGroup : homeworkPackageGroups) {
                if(CollectionUtils.isNotEmpty(homeworkPackageGroup.getHomeworkPackages())) {
                    homeworkPackageGroup.sortHomeworkPackage();
                    for(HomeworkPackage homeworkPackage : homeworkPackageGroup.getHomeworkPackages()) {
                        if(CollectionUtils.isNotEmpty(homeworkPackage.getHomeworkExercises())) {
                            homeworkPackage.sortHomeworkExercisesByPosition();
                        }
                    }
                }
            }
        }
    }

    /**
     * Sorts the packages inside every group and then the groups, without touching exercises.
     * Unlike sortByPositionCascade, it calls sortHomeworkPackage without first checking each
     * group's package list.
     */
    public void sortHomeworkPackageGroupAndPackage() {
        if(CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
            for(HomeworkPackageGroup homeworkPackageGroup : homeworkPackageGroups) {
                homeworkPackageGroup.sortHomeworkPackage();
            }
        }
        sortHomeworkPackageGroupsByPosition();
    }

    /**
     * Compares the raw createdAt string with TIME_BOUNDARY through AxtDateTimeUtils.
     */
    public boolean isBeforeTimeBoundary() {
        return AxtDateTimeUtils.isBefore(createdAt, TIME_BOUNDARY);
    }


    /**
     * Returns false only when every package group has a subjective item and every package in those
     * groups is subjective. Any non-subjective package, or any group without a subjective item,
     * gives true. Null groups give true; an empty group list makes both size checks compare 0 with
     * 0 and gives false.
     */
    public boolean needShowRightLayout() {
        List<HomeworkPackageGroup> allSubjectivePGInTheHomework = Lists.newArrayList();
        if(CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
            for(HomeworkPackageGroup pg : homeworkPackageGroups) {
                if(pg.isHasSubjectiveItem()) {
                    allSubjectivePGInTheHomework.add(pg);
                }
            }
        }

        if(homeworkPackageGroups != null && allSubjectivePGInTheHomework.size() == homeworkPackageGroups.size()) {
            List<HomeworkPackage> homeworkPackages = Lists.newArrayList();
            List<HomeworkPackage> subjectivePackages = Lists.newArrayList();

            for(HomeworkPackageGroup pg : allSubjectivePGInTheHomework) {
                if(CollectionUtils.isNotEmpty(pg.getHomeworkPackages())) {
                    homeworkPackages.addAll(pg.getHomeworkPackages());
                    for(HomeworkPackage homeworkPackage : pg.getHomeworkPackages()) {
                        if(homeworkPackage.isSubjective()) {
                            subjectivePackages.add(homeworkPackage);
                        }
                    }
                }
            }
            if(subjectivePackages.size() == homeworkPackages.size()) {
                return false;
            }
        }
        return true;
    }

    /**
     * Picks the result to work with: the first own result, else the first of all results, else a
     * newly built and persisted zeroed result. Returns null only when no result exists and the
     * groups are unresolved.
     */
    public HomeWorkResult getMyHomeworkResultByHomework() {

        // Sorting first puts the groups in position order, so any zeroed results built below
        // follow that order.
        sortHomeworkPackageGroupsByPosition();

        HomeWorkResult currentMyHomeworkResult;

        if(getMyHomeWorkResults() != null && getMyHomeWorkResults().size() > 0) {
            currentMyHomeworkResult = getMyHomeWorkResults().get(0);
        } else {
            currentMyHomeworkResult = getFirstHomeWorkResult();
        }
        if(currentMyHomeworkResult == null) {
            HomeWorkResult sentMyHomeworkResult = setHomeWorkPackageGroupResultsToMyHomeworkResult();
            if(sentMyHomeworkResult != null) {
                currentMyHomeworkResult = sentMyHomeworkResult;
            } else {
                return null;
            }
        }
        return currentMyHomeworkResult;
    }


    /**
     * True when publishedAt lies after the current time, as judged by AxtDateTimeUtils.
     */
    public boolean isScheduledHomework() {
        return AxtDateTimeUtils.isAfterNow(publishedAt);
    }

    public int getUnmarkedCount(){
        if(meta != null && meta.get(META_KEY_UNMARKED_COUNT) != null){
            // The value must be a Double for the cast, so 3.0 gives 3; missing meta or a missing
            // key gives 0.
            return ((Double) meta.get(META_KEY_UNMARKED_COUNT)).intValue();
        }
        return 0;
    }

    public List<String> getUnmarkedPassportIds() {
        if(meta != null && meta.get(META_KEY_UNMARKED_PASSPORT_IDS) != null){
            // The meta value is cast to a raw List and returned as it is, so its elements are
            // whatever the parser stored; missing meta or a missing key gives a new empty list.
            return (List)meta.get(META_KEY_UNMARKED_PASSPORT_IDS);
        }
        return Lists.newArrayList();
    }

    /**
     * Lists group name and course unit display name for each group that has a course unit, one per
     * line, then the extend units' display names in sorted order. Example: groups A with unit U1
     * and B with unit U2, plus extend unit E, give three lines: A U1, B U2, E.
     */
    public String getUnitNames() {
        StringBuffer unitNames = new StringBuffer();
        if(CollectionUtils.isNotEmpty(homeworkPackageGroups)) {
            for (int i = 0; i < homeworkPackageGroups.size(); i++) {
                HomeworkPackageGroup homeworkPackageGroup = homeworkPackageGroups.get(i);
                if(homeworkPackageGroup.getCourseUnit() != null) {
                    unitNames.append(homeworkPackageGroup.getName());
                    unitNames.append(" ");
                    unitNames.append(homeworkPackageGroup.getCourseUnit().getDisplayName());
                    // A newline follows every group but the last; after the last group one is
                    // added only when extend unit names follow.
                    if (i != homeworkPackageGroups.size() - 1) {
                        unitNames.append("\n");
                    } else{
                        if(CollectionUtils.isNotEmpty(homeworkExtendUnits)) {
                            unitNames.append("\n");
                        }
                    }
                }
            }
        }
        // Extend units go through the same ordering as getSortedExtendUnits, so their ids must be
        // numeric.
        if(CollectionUtils.isNotEmpty(homeworkExtendUnits)) {
            List<ExtendUnit> sortedExtendUnits = HomeWork.getSortedExtendUnits(homeworkExtendUnits);
            for(int i = 0; i < sortedExtendUnits.size(); i++){
                unitNames.append(sortedExtendUnits.get(i).getDisplayName());
                if(i != sortedExtendUnits.size() - 1){
                    unitNames.append("\n");
                }
            }
        }
        return unitNames.toString();
    }

}
