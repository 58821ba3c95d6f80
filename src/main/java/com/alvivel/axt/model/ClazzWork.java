/*
 * A class-work record that is stored as a row of the AXTClazzWork table through ORMLite, read from
 * and written to JSON through Gson, and listed as a draft through its DraftBox overrides. New
 * records come from getInstance, which gives them a random UUID id when they have none and stamps
 * the current time as createdAt. buildRelationWithWorkScores then copies clazzId and id onto each
 * attached WorkScore before save hands the whole object to ClazzWorkManager. The teacher,
 * workScore, clazzWorkScores and score fields have no DatabaseField, so they are not columns of
 * the table. Display helpers turn the numeric work type, the average score and a student's score
 * into localized text.
 */
package com.alvivel.axt.model;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.clazzwork.TeacherEditClazzWorkActivity;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.lib.util.LambdaUtil;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtDecimalUtil;
import com.google.common.base.Preconditions;
import com.google.common.base.Predicate;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

@HostRootKey(collectionRootKey = "clazz_works", rootKey = "clazz_work")
@DatabaseTable(tableName = "AXTClazzWork")
@RouteInfo(path = "clazz_works")
public class ClazzWork extends DraftBox {

    /**
     * Column names and JSON keys, shared by the field annotations so both mappings use the same
     * spelling.
     */
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_WORK_NAME = "work_name";
    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_AVERAGE_SCORE = "avg_score";
    public static final String FIELD_CREATED_AT = "created_at";
    public static final String FIELD_TAKE_TIME = "take_time";
    public static final String FIELD_TEACHER_ID = "teacher_id";
    public static final String FIELD_WORK_TYPE = "work_type";
    public static final String FIELD_IS_CREATED_AT_LOCAL = "is_created_at_local";
    public static final String FIELD_WORK_TYPE_NAME = "work_type_name";
    public static final String FIELD_SMS_SENT = "sms_sent";
    public static final String FIELD_ATTEND_COUNT = "attend_count";
    public static final String FIELD_PARENT_WORK_SCORE_ID = "parent_work_score_id";
    /**
     * Values passed to setStatus; isDraft treats only STATUS_DRAFT as a draft.
     */
    public static final int STATUS_NORMAL = 0;
    public static final int STATUS_DRAFT = 1;

    /**
     * String primary key, normally a random UUID assigned by setIDByUUIDWhenlack.
     */
    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @SerializedName(FIELD_SMS_SENT)
    @DatabaseField(columnName = FIELD_SMS_SENT, dataType = DataType.BOOLEAN)
    private boolean isSendWorkSMS;

    @SerializedName(FIELD_CREATED_AT)
    @DatabaseField(columnName = FIELD_CREATED_AT, dataType = DataType.STRING)
    private String createdAt;

    @SerializedName(FIELD_IS_CREATED_AT_LOCAL)
    @DatabaseField(columnName = FIELD_IS_CREATED_AT_LOCAL, dataType = DataType.BOOLEAN)
    private boolean isCreatedAtLocal;
    
    @SerializedName(FIELD_CLAZZ_ID)
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    private String clazzId;
    
    @SerializedName(FIELD_WORK_NAME)
    @DatabaseField(columnName = FIELD_WORK_NAME, dataType = DataType.STRING)
    private String workName;

    @DatabaseField(columnName = FIELD_CONTENT, dataType = DataType.STRING)
    private String content;

    /**
     * -1 means no type chosen, 0 means a custom type named by workTypeName, and 1 to 3 index the
     * built-in labels in getWorkTypeString.
     */
    @SerializedName(FIELD_WORK_TYPE)
    @DatabaseField(columnName = FIELD_WORK_TYPE, dataType = DataType.INTEGER)
    private int workType = -1;

    /**
     * A Float object so that null can mean no average yet; getDisplayAverageScore shows it as "0"
     * and isAverageFail counts it as failing.
     */
    @SerializedName(FIELD_AVERAGE_SCORE)
    @DatabaseField(columnName = FIELD_AVERAGE_SCORE, dataType = DataType.FLOAT_OBJ)
    private Float averageScore;

    @SerializedName(FIELD_TAKE_TIME)
    @DatabaseField(columnName = FIELD_TAKE_TIME, dataType = DataType.STRING)
    private String takeTime;

    /**
     * Score ids come only from JSON and are not stored in this table.
     */
    @ExtractFrom(classType = WorkScore.class, fromKey = "clazz_work_scores", toProperty = "clazzWorkScores")
    @SerializedName("clazz_work_score_ids")
    private List<String> clazzWorkScoreIds;

    @SerializedName(FIELD_PARENT_WORK_SCORE_ID)
    @DatabaseField(columnName = FIELD_PARENT_WORK_SCORE_ID, dataType = DataType.STRING)
    @ExtractFrom(classType = WorkScore.class,fromKey = "clazz_work_scores", toProperty = "workScore")
    private String parentWorkScoreId;

    @SerializedName(FIELD_WORK_TYPE_NAME)
    @DatabaseField(columnName = FIELD_WORK_TYPE_NAME, dataType = DataType.STRING)
    private String workTypeName;

    @SerializedName("teacher_name")
    private String teacherName;

    @ExtractFrom(classType = Teacher.class, fromKey = "teachers", toProperty = "teacher")
    @DatabaseField(columnName = FIELD_TEACHER_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_TEACHER_ID)
    private String teacherId;

    private Teacher teacher;

    private List<WorkScore> clazzWorkScores;

    /**
     * Read from the "work_score" JSON key only; it has no column.
     */
    @SerializedName("work_score")
    private Float score;

    @SerializedName(FIELD_ATTEND_COUNT)
    @DatabaseField(columnName = FIELD_ATTEND_COUNT, dataType = DataType.INTEGER)
    private int attendCount;
    
    /**
     * The single score that getStudentScoreDisc reports on.
     */
    private WorkScore workScore;

    /**
     * Returns a fresh object with a new UUID and the current time as createdAt.
     */
    public static ClazzWork getInstance() {
        return getInstance(new ClazzWork());
    }

    public WorkScore getWorkScore() {
        return workScore;
    }

    public void setWorkScore(WorkScore workScore) {
        this.workScore = workScore;
    }

    /**
     * The id is only filled when isIDExisted reports none, but createdAt is always overwritten
     * with the current time, so passing an existing object resets its creation time.
     */
    public static ClazzWork getInstance(ClazzWork clazzWork) {
        String now = AxtDateTimeUtils.getNowWithTimeStr();
      
        clazzWork.setIDByUUIDWhenlack()
                .setCreatedTime(now);
         
        return clazzWork;
    }
    
    public String getParentWorkScoreId() {
        return parentWorkScoreId;
    }
    
    public void setParentWorkScoreId(String parentWorkScoreId) {
        this.parentWorkScoreId = parentWorkScoreId;
    }
    
    /**
     * Returns this so it can be chained after setIDByUUIDWhenlack in getInstance.
     */
    private ClazzWork setCreatedTime(String createdAt) {
        this.createdAt = createdAt;
        return this;
    }

    public Teacher getTeacher() {
        return teacher;
    }

    public void setTeacher(Teacher teacher) {
        this.teacher = teacher;
    }

    /**
     * An id that is already set is kept. The method returns this for chaining.
     */
    public ClazzWork setIDByUUIDWhenlack() {
        if (!isIDExisted()) {
            setId(UUID.randomUUID().toString());
        }
        return this;
    }

    public ClazzWork setDraftStatus() {
        setStatus(STATUS_DRAFT);

        return this;
    }

    public ClazzWork cancelDraftStatus() {
        setStatus(STATUS_NORMAL);

        return this;
    }

    /**
     * Both a null list and an empty list count as having no scores.
     */
    public boolean hasAnyScore() {
        return getClazzWorkScores() != null && getClazzWorkScores().size() > 0;
    }

    /**
     * Gives every attached WorkScore this work's clazzId and id, so call it after both are set and
     * before save. With no scores it does nothing.
     */
    public ClazzWork buildRelationWithWorkScores() {
        if (hasAnyScore()) {
            for (WorkScore workScore : getClazzWorkScores()) {

                workScore.setClazzId(clazzId)
                         .setClazzWorkId(this.id);
            }
        }

        return this;
    }
    
    /**
     * Passes this object to ClazzWorkManager.saveWithWorkScore, together with whatever scores it
     * holds.
     */
    public void save() {
        ClazzWorkManager.getInstance().saveWithWorkScore(this);
    }

    @Override
    public boolean isDraft() {
        return getStatus() == STATUS_DRAFT;
    }

    /**
     * A draft's start time is the time the work was created.
     */
    @Override
    public String getStartAt() {
        return createdAt;
    }

    @Override
    public String getDraftTypeName() {
        return getContext().getString(R.string.clazz_work);
    }

    @Override
    public String getDraftTitle() {
        return workName;
    }

    /**
     * Opens the edit screen with the class looked up by clazzId under KEY_CLAZZ and this work
     * under KEY_CLAZZ_WORK. putSerializable requires both objects to be Serializable.
     */
    @Override
    public void editDraft(Activity activity) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_CLAZZ", ClazzManager.getInstance().queryForId(clazzId));
        bundle.putSerializable("KEY_CLAZZ_WORK", this);
        ActivityUtil.jump(activity, TeacherEditClazzWorkActivity.class, bundle);
    }

    @Override
    public void deleteDraft() {
        // Removes the record by id through ClazzWorkManager.deleteWithWorkScoreAndComment.
        ClazzWorkManager.getInstance().deleteWithWorkScoreAndComment(id);
    }

    @Override
    public String getId() {
        return id;
    }

    @Override
    public void setId(String id) {
        this.id = id;
    }
    
    /**
     * The clazzId parameter, not the field, selects the students. A score is kept only when its
     * passport id equals the id of a current student, and that student is attached to it. Scores
     * of students no longer in the class are dropped. Results follow the order of the student
     * list.
     */
    public List<WorkScore> getAllScoresOfCurrentStudents(String clazzId) {
        List<WorkScore> workScores;

        // With a null or empty score list, the same reference is returned, which may be null,
        // rather than a new list.
        if (CollectionUtils.isEmpty(clazzWorkScores)) {

            workScores = clazzWorkScores;
        } else {
            workScores = new ArrayList<WorkScore>();
            List<Student> currentStudents = StudentManager.getInstance().queryAllByClazzID(clazzId);
            if (CollectionUtils.isNotEmpty(currentStudents)) {
                for (Student student : currentStudents) {
                    for (WorkScore score : clazzWorkScores) {
                        if (score.getPassportId().equals(student.getId())) {
                            score.setStudent(student);
                            workScores.add(score);
                        }
                    }
                }
            }
        }

        return workScores;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getWorkName() {
        return workName;
    }

    public void setWorkName(String workName) {
        this.workName = workName;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getWorkType() {
        return workType;
    }

    public void setWorkType(int workType) {
        this.workType = workType;
    }

    /**
     * Example: workType 2 gives the unit_test label, and -1 gives "". For workType 0, a non-blank
     * workTypeName is returned, while a blank one falls through to "". Any other value, such as 4
     * or -2, fails the check and throws IllegalArgumentException.
     */
    public String getWorkTypeString() {
        String workTypeStr = "";

        // Index 0 is a placeholder so that workType values 1 to 3 can index the array directly.
        String[] workTypeNamesString = new String[]{"", getContext().getString(R.string.test_in_lesson),
                getContext().getString(R.string.unit_test), getContext().getString(R.string.mid_final_test)};

        if (workType == -1) {
            workTypeStr = "";
        } else if (workType == 0) {
            // workTypeName 可能为空,所以这里需要根据字段判断
            if (StringUtils.isNotBlank(workTypeName)) {
                return workTypeName;
            }
        } else {
            Preconditions.checkArgument(workType >= 1 && workType <= 3,
                    "Error: WorkType=" + workType + " workType must in Range[1,3]");
            workTypeStr = workTypeNamesString[workType];
        }

        return workTypeStr;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }


    public String getTakeTime() {
        return takeTime;
    }


    public void setTakeTime(String takeTime) {
        this.takeTime = takeTime;
    }
    
    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public boolean isCreatedAtLocal() {
        return isCreatedAtLocal;
    }

    public void setCreatedAtLocal(boolean createdAtLocal) {
        this.isCreatedAtLocal = createdAtLocal;
    }

    public Float getScore() {
        return score;
    }

    public void setScore(Float score) {
        this.score = score;
    }

    public String getTeacherName() {
        return teacherName;
    }

    public void setTeacherName(String teacherName) {
        this.teacherName = teacherName;
    }

    public List<WorkScore> getClazzWorkScores() {
        return clazzWorkScores;
    }

    public void setClazzWorkScores(List<WorkScore> clazzWorkScores) {
        this.clazzWorkScores = clazzWorkScores;
    }

    public String getWorkTypeName() {
        return workTypeName;
    }

    public void setWorkTypeName(String workTypeName) {
        this.workTypeName = workTypeName;
    }

    /**
     * Sets the same field as setClazzWorkScores.
     */
    public void setWorkScores(List<WorkScore> clazzWorkScores) {
        this.clazzWorkScores = clazzWorkScores;
    }

    /**
     * Returns a new empty list when there are no scores. Otherwise it keeps only the scores whose
     * hasScore is true, filtered through LambdaUtil.filter.
     */
    public List<WorkScore> getAllScoresOfAttendStudents() {

        return CollectionUtils.isEmpty(this.clazzWorkScores) ? new ArrayList<WorkScore>()
                : LambdaUtil.filter(this.clazzWorkScores, new Predicate<WorkScore>() {
                    @Override
                    public boolean apply(WorkScore input) {
                        return input.hasScore();
                    }
                });
    }

    public List<String> getClazzWorkScoreIds() {
        return clazzWorkScoreIds;
    }

    public void setClazzWorkScoreIds(List<String> clazzWorkScoreIds) {
        this.clazzWorkScoreIds = clazzWorkScoreIds;
    }
    
    public int getAttendCount() {
        return attendCount;
    }
    
    public void setAttendCount(int attendCount) {
        this.attendCount = attendCount;
    }
    public boolean isSendWorkSMS() {
        return isSendWorkSMS;
    }

    public void setSendWorkSMS(boolean isSendWorkSMS) {
        this.isSendWorkSMS = isSendWorkSMS;
    }

    public Float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(Float averageScore) {
        this.averageScore = averageScore;
    }

    /**
     * A missing average is shown as "0" instead of null.
     */
    public String getDisplayAverageScore() {
        return null == averageScore ? "0" : AxtDecimalUtil.getDisplayNumber(averageScore);
    }
    
    /**
     * A null average counts as failing. With the threshold of 60, 59.5 fails and 60.0 passes.
     */
    public boolean isAverageFail() {
        return null == averageScore || averageScore < 60.0F;
    }

    /**
     * Picks one of two localized templates. When workScore holds a score, the text gets the
     * student's name, takeTime, the work label, the score, the percent and the class average.
     * Otherwise it gets only the name, takeTime and the work label, using the not-attended
     * template.
     */
    public String getStudentScoreDisc(Student student) {
        String workAndScoreDisc = "";
        // With an empty type label, this leaves the work name followed by a trailing space.
        String extraDisc = workName + " " + getWorkTypeString();
        if (workScore != null && workScore.hasScore()) {
            // intValue truncates the percent, so 87.9 is shown as "87%".
            String percentStr = (getWorkScore() == null ? 0 : workScore.getPercent().intValue()) + "%";
            String avgScoreStr = getDisplayAverageScore();
            String scoreStr = AxtDecimalUtil.getDisplayNumber(workScore.getScore()) + getContext().getString(R.string.score);
            workAndScoreDisc = String.format(getContext().getString(R.string.clazz_work_info_detail),
                    student.getDisplayName(), takeTime,
                    extraDisc,
                    scoreStr,
                    percentStr, avgScoreStr);
        } else {
            workAndScoreDisc = String.format(getContext().getString(R.string.clazz_work_not_attend_detail),
                    student.getDisplayName(), takeTime,
                    extraDisc);
        }
        return workAndScoreDisc;
    }
}
