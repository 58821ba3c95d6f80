/*
 * Describes one video lesson as a record that Gson and ORMLite both fill from the same fields:
 * each annotated field uses one of the string constants at the end as both its JSON key and its
 * column name, so the two formats stay in step. The id field is the table's primary key and is
 * returned by the getId override of BaseModel. The feedback object field has no column and no JSON
 * key of its own, while the feedback id field carries an ExtractFrom annotation that points at it.
 * notEvaluableLesson compares awjLessonType with the lesson-type constants.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The collection root key and the single-object root key differ only by their final letter,
 * awj_lessons versus awj_lesson.
 */
@HostRootKey(collectionRootKey = "awj_lessons", rootKey = "awj_lesson")
@DatabaseTable(tableName = "AXTVideoLesson")
@SuppressWarnings("serial")
public class AzjVideoLesson extends BaseModel<String> {
    /**
     * There is no SerializedName here, so the JSON key comes from the field name id under Gson's
     * naming settings; as the ORMLite id column it must be unique per row.
     */
    @DatabaseField(dataType = DataType.STRING,id = true)
    private String id;
    @DatabaseField(dataType = DataType.STRING, columnName = PASSPORT)
    @SerializedName(PASSPORT)
    private String passport;
    @DatabaseField(dataType = DataType.STRING, columnName = ENGLISH_NAME)
    @SerializedName(ENGLISH_NAME)
    private String englishName;
    /**
     * The field is named isHistory while its accessors are isHistory and setHistory; Gson and
     * ORMLite read the field by default, so both the JSON key and the column are is_history
     * whatever the accessors are called.
     */
    @DatabaseField(dataType = DataType.BOOLEAN, columnName = IS_HISTORY)
    @SerializedName(IS_HISTORY)
    private boolean isHistory;
    /**
     * Only the feedback id is stored; ExtractFrom names the awj_feedbacks key, the AzjFeedBack
     * class and the azjFeedBack property below.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = AWJ_FEEDBACK_ID)
    @SerializedName(AWJ_FEEDBACK_ID)
    @ExtractFrom(classType = AzjFeedBack.class,fromKey = "awj_feedbacks",toProperty = "azjFeedBack")
    private String awjFeedbackId;
    /**
     * It has no DatabaseField, so ORMLite never restores it when a row is loaded; read it as
     * possibly null.
     */
    private AzjFeedBack azjFeedBack;
    @DatabaseField(dataType = DataType.STRING, columnName = AWJ_COURSE_NAME)
    @SerializedName(AWJ_COURSE_NAME)
    private String awjCourseName;
    @DatabaseField(dataType = DataType.STRING, columnName = START_TIME)
    @SerializedName(START_TIME)
    private String startTime;
    /**
     * Because this is a primitive int, it stays 0 when the JSON omits teaching_duration, so 0
     * cannot be told apart from a missing value.
     */
    @DatabaseField(dataType = DataType.INTEGER, columnName = TEACHING_DURATION)
    @SerializedName(TEACHING_DURATION)
    private int teachingDuration;
    @DatabaseField(dataType = DataType.INTEGER, columnName = STUDENT_FEEDBACK_STATUS)
    @SerializedName(STUDENT_FEEDBACK_STATUS)
    private int studentFeedbackStatus;
    @DatabaseField(dataType = DataType.STRING, columnName = AWJ_COURSE_UNIT_NAME)
    @SerializedName(AWJ_COURSE_UNIT_NAME)
    private String awjCourseUnitName;
    @DatabaseField(dataType = DataType.STRING, columnName = AWJ_TEACHER_FULL_NAME)
    @SerializedName(AWJ_TEACHER_FULL_NAME)
    private String awjTeacherFullName;
    @DatabaseField(dataType = DataType.STRING, columnName = AWJ_TEACHER_AVATAR)
    @SerializedName(AWJ_TEACHER_AVATAR)
    private String awjTeacherAvatar;
    @DatabaseField(dataType = DataType.STRING, columnName = REPORT_URL)
    @SerializedName(REPORT_URL)
    private String reportUrl;
    @DatabaseField(dataType = DataType.STRING, columnName = TEACHER_REPORT)
    @SerializedName(TEACHER_REPORT)
    private String teacherReport;
    /**
     * It defaults to 0, which equals EVALUABLE_AWJ_LESSONT_TYPE, so a lesson whose JSON lacks
     * awj_lesson_type counts as evaluable.
     */
    @DatabaseField(dataType = DataType.INTEGER, columnName = AWJ_LESSON_TYPE)
    @SerializedName(AWJ_LESSON_TYPE)
    private int awjLessonType;
    
    /**
     * These five status codes run from 0 to 4 with no gaps; 0 is WAIT_EVALUATION_STATUS, which is
     * also the value an unset int field holds.
     */
    public static final int HAVE_EVALUATION_STATUS = 1;
    
    public static final int WAIT_EVALUATION_STATUS = 0;
    
    public static final int EXPIRED_EVALUATION_STATUS = 2;
    
    public static final int CANNOT_EVALUATION_STATUS = 3;
    
    public static final int NO_GO_TO_CLASS = 4;
    
    /**
     * These are the lesson-type codes that notEvaluableLesson compares against.
     */
    public static final int NOT_EVALUABLE_AWJ_LESSONT_TYPE = 1;
    
    public static final int EVALUABLE_AWJ_LESSONT_TYPE = 0;
    
    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getAwjTeacherFullName() {
        return awjTeacherFullName;
    }

    public void setAwjTeacherFullName(String awjTeacherFullName) {
        this.awjTeacherFullName = awjTeacherFullName;
    }

    public String getAwjTeacherAvatar() {
        return awjTeacherAvatar;
    }

    public void setAwjTeacherAvatar(String awjTeacherAvatar) {
        this.awjTeacherAvatar = awjTeacherAvatar;
    }

    public String getAwjCourseName() {
        return awjCourseName;
    }

    public void setAwjCourseName(String awjCourseName) {
        this.awjCourseName = awjCourseName;
    }

    public String getAwjCourseUnitName() {
        return awjCourseUnitName;
    }

    public void setAwjCourseUnitName(String awjCourseUnitName) {
        this.awjCourseUnitName = awjCourseUnitName;
    }

    public int getStudentFeedbackStatus() {
        return studentFeedbackStatus;
    }

    public void setStudentFeedbackStatus(int studentFeedbackStatus) {
        this.studentFeedbackStatus = studentFeedbackStatus;
    }

    public int getTeachingDuration() {
        return teachingDuration;
    }

    public void setTeachingDuration(int teachingDuration) {
        this.teachingDuration = teachingDuration;
    }

    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getPassport() {
        return passport;
    }

    public void setPassport(String passport) {
        this.passport = passport;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    public boolean isHistory() {
        return isHistory;
    }

    public void setHistory(boolean history) {
        isHistory = history;
    }

    public String getAwjFeedbackId() {
        return awjFeedbackId;
    }

    public void setAwjFeedbackId(String awjFeedbackId) {
        this.awjFeedbackId = awjFeedbackId;
    }

    public AzjFeedBack getAzjFeedBack() {
        return azjFeedBack;
    }

    public void setAzjFeedBack(AzjFeedBack azjFeedBack) {
        this.azjFeedBack = azjFeedBack;
    }

    public int getAwjLessonType() {
        return awjLessonType;
    }

    public void setAwjLessonType(int awjLessonType) {
        this.awjLessonType = awjLessonType;
    }

    public String getTeacherReport() {
        return teacherReport;
    }

    public void setTeacherReport(String teacherReport) {
        this.teacherReport = teacherReport;
    }

    public String getReportUrl() {
        return reportUrl;
    }

    public void setReportUrl(String reportUrl) {
        this.reportUrl = reportUrl;
    }
    
    /**
     * Returns true only for type 1; type 0 and any unlisted value, for example 2, give false, so
     * unknown types are treated as evaluable.
     */
    public boolean notEvaluableLesson() {
        return awjLessonType == NOT_EVALUABLE_AWJ_LESSONT_TYPE;
    }
    
    /**
     * Each constant is both a SerializedName key and a column name, so editing one string changes
     * at once the JSON key that is read and the column that is written.
     */
    public static final String PASSPORT = "passport";
    public static final String IS_HISTORY = "is_history";
    public static final String AWJ_FEEDBACK_ID = "awj_feedback_id";
    public static final String AWJ_COURSE_NAME = "awj_course_name";
    public static final String START_TIME = "start_time";
    public static final String TEACHING_DURATION = "teaching_duration";
    public static final String STUDENT_FEEDBACK_STATUS = "student_feedback_status";
    public static final String AWJ_COURSE_UNIT_NAME = "awj_course_unit_name";
    public static final String AWJ_TEACHER_FULL_NAME = "awj_teacher_full_name";
    public static final String AWJ_TEACHER_AVATAR = "awj_teacher_avatar";
    public static final String REPORT_URL = "report_url";
    public static final String TEACHER_REPORT = "teacher_report";
    public static final String AWJ_LESSON_TYPE = "awj_lesson_type";
    public static final String ENGLISH_NAME = "english_name";
}
