/*
 * Holds a student's result for one extend unit of a homework: finish rate, score, attempt count,
 * and the ids of attached comments and template results. ORMLite persists it and Gson maps it from
 * JSON. The two id lists are stored as JSON columns and are paired through ExtractFrom annotations
 * with object lists that live only in memory. isFinished reads the finish rate, and the class is
 * Serializable so instances can be passed as serialized objects.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

@RouteInfo(path = "homework_extend_unit_results")
@HostRootKey(collectionRootKey = "homework_extend_unit_results", rootKey = "homework_extend_unit_result")
@DatabaseTable(tableName = "AXTHomeworkExtendUnitResult")
public class HomeworkExtendUnitResult extends BaseModel<String> implements Serializable {

    /**
     * Finish rate that counts as complete; isFinished needs exact equality, so 99 is unfinished
     * and so is any value above 100.
     */
    private static final int FINISHED_RATE = 100;

    /**
     * Fixed serialization version, so changing fields in ways that break older serialized forms
     * needs this bumped.
     */
    private static final long serialVersionUID = 1L;
    public static final String FIELD_HOMEWORK_RESULT_ID = "homework_result_id";
    public static final String FIELD_UNIT_ID = "unit_id";
    public static final String FIELD_FINISH_RATE = "finish_rate";
    public static final String FIELD_TIMES = "times";
    public static final String FIELD_SCORE = "score";
    public static final String FIELD_COMMENT_IDS = "comment_ids";
    public static final String FIELD_HOMEWORK_TEMPLATE_RESULT_IDS = "homework_template_result_ids";

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @SerializedName(FIELD_HOMEWORK_RESULT_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_RESULT_ID, dataType = DataType.STRING)
    private String homeworkResultId;

    @SerializedName(FIELD_UNIT_ID)
    @DatabaseField(columnName = FIELD_UNIT_ID, dataType = DataType.STRING)
    private String unitId;

    /**
     * Finish rate; isFinished treats only the value 100 as done.
     */
    @SerializedName(FIELD_FINISH_RATE)
    @DatabaseField(columnName = FIELD_FINISH_RATE, dataType = DataType.INTEGER)
    private int finishRate;

    @DatabaseField(columnName = FIELD_SCORE, dataType = DataType.INTEGER)
    private int score;

    @DatabaseField(columnName = FIELD_TIMES, dataType = DataType.INTEGER)
    private int times;

    /**
     * Comment ids stored as one JSON column; the ExtractFrom annotation pairs them with class
     * Comment, source key "comments" and the comments property below.
     */
    @SerializedName(FIELD_COMMENT_IDS)
    @ExtractFrom(classType = Comment.class, fromKey = "comments", toProperty = "comments")
    @DatabaseField(columnName = FIELD_COMMENT_IDS, persisterClass = AnyJsonType.class)
    private List<String> commentIds;
    /**
     * Not a database field, so it is never stored in the table and stays null until setComments
     * fills it.
     */
    private List<Comment> comments;

    /**
     * Template result ids, stored as a JSON column and paired by ExtractFrom with the
     * homeworkTemplateResults property.
     */
    @SerializedName(FIELD_HOMEWORK_TEMPLATE_RESULT_IDS)
    @ExtractFrom(classType = HomeworkTemplateResult.class, fromKey = "homework_template_results", toProperty = "homeworkTemplateResults")
    @DatabaseField(columnName = FIELD_HOMEWORK_TEMPLATE_RESULT_IDS, persisterClass = AnyJsonType.class)
    private List<String> homeworkTemplateResultIds;
    /**
     * In-memory only, like comments; it must be filled through its setter after loading.
     */
    private List<HomeworkTemplateResult> homeworkTemplateResults;

    /**
     * No-argument constructor, which ORMLite needs to build rows and Gson can use when
     * deserializing.
     */
    public HomeworkExtendUnitResult() {
        // do nothing
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }

    public String getUnitId() {
        return unitId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public int getFinishRate() {
        return finishRate;
    }

    public void setFinishRate(int finishRate) {
        this.finishRate = finishRate;
    }

    public int getScore() {
        return score;
    }

    public void setScore(int score) {
        this.score = score;
    }

    public int getTimes() {
        return times;
    }

    public void setTimes(int times) {
        this.times = times;
    }
    
    public List<String> getCommentIds()
    {
        return commentIds;
    }
    
    public void setCommentIds(List<String> commentIds)
    {
        this.commentIds = commentIds;
    }

    
    public List<Comment> getComments()
    {
        return comments;
    }
    
    public void setComments(List<Comment> comments)
    {
        this.comments = comments;
    }

    public List<String> getHomeworkTemplateResultIds()
    {
        return homeworkTemplateResultIds;
    }
    
    public void setHomeworkTemplateResultIds(List<String> homeworkTemplateResultIds)
    {
        this.homeworkTemplateResultIds = homeworkTemplateResultIds;
    }
    
    public List<HomeworkTemplateResult> getHomeworkTemplateResults()
    {
        return homeworkTemplateResults;
    }
    
    public void setHomeworkTemplateResults(List<HomeworkTemplateResult> homeworkTemplateResults)
    {
        this.homeworkTemplateResults = homeworkTemplateResults;
    }
    
    /**
     * True only for a finish rate of exactly FINISHED_RATE.
     */
    public boolean isFinished() {
        return finishRate == FINISHED_RATE;
    }

}
