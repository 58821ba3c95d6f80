/*
 * Describes one exercise of a homework package: its template, position, answer type and maximum
 * score. Gson maps it from JSON and ORMLite stores it as a row. It also has an in-memory slot for
 * the exercise's result and builds a numbered display label.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "homework_exercises")
@HostRootKey(collectionRootKey = "homework_exercises", rootKey = "homework_exercise")
@DatabaseTable(tableName = "AXTHomeworkExercise")
public class HomeworkExercise extends BaseModel<String> {
    public static final String FIELD_TEMPLATE_NAME = "template_name";
    public static final String FIELD_PACKAGE_ID = "package_id";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_ANSWER_TYPE = "answer_type";
    public static final String FIELD_MAX_SCORE = "max_score";

    /**
     * answerType values: 0 is text and 1 is audio; any other value makes both isTextAnswer and
     * isAudioAnswer false.
     */
    public static final int TEXT_ANSWER_TYPE = 0;
    public static final int AUDIO_ANSWER_TYPE = 1;

    @DatabaseField(columnName = "id", id = true, dataType = DataType.STRING)
    private String id;

    @DatabaseField(columnName = FIELD_TEMPLATE_NAME, dataType = DataType.STRING)
    @SerializedName(FIELD_TEMPLATE_NAME)
    private String templateName;

    @DatabaseField(columnName = FIELD_PACKAGE_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_PACKAGE_ID)
    private String packageId;

    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    /**
     * 0:文本
     * 1:音频
     */
    @DatabaseField(columnName = FIELD_ANSWER_TYPE, dataType = DataType.INTEGER)
    @SerializedName(FIELD_ANSWER_TYPE)
    private int answerType;

    /**
     * 当前题目的满分
     */
    @DatabaseField(columnName = FIELD_MAX_SCORE, dataType = DataType.INTEGER)
    @SerializedName(FIELD_MAX_SCORE)
    private int maxScore;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTemplateName() {
        return templateName;
    }

    public void setTemplateName(String templateName) {
        this.templateName = templateName;
    }

    public String getPackageId() {
        return packageId;
    }

    public void setPackageId(String packageId) {
        this.packageId = packageId;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public int getAnswerType() {
        return answerType;
    }

    public void setAnswerType(int answerType) {
        this.answerType = answerType;
    }

    public boolean isTextAnswer(){
        return this.answerType == TEXT_ANSWER_TYPE;
    }

    public boolean isAudioAnswer(){
        return this.answerType == AUDIO_ANSWER_TYPE;
    }

    public int getMaxScore() {
        return maxScore;
    }

    public void setMaxScore(int maxScore) {
        this.maxScore = maxScore;
    }

    private HomeworkExerciseResult homeworkExerciseResult;

    public HomeworkExerciseResult getHomeworkExerciseResult() {
        return homeworkExerciseResult;
    }

    public void setHomeworkExerciseResult(HomeworkExerciseResult homeworkExerciseResult) {
        this.homeworkExerciseResult = homeworkExerciseResult;
    }


    public String getDisplayTemplateName(int index) {
        // index is zero-based and shown plus one. join adds no separator, so the literal spaces do
        // the spacing: index 2 with template name Cloze gives "Exercise 3 Cloze". A null template
        // name is joined as empty, leaving "Exercise 3 ".
        return StringUtils.join(new Serializable[]{"Exercise ", index + 1, " ", templateName});
    }
}
