/*
 * Holds per-package statistics for one homework, namely how many students finished it and their
 * average score, stored in its own table and mapped from JSON under the homework_package_info root
 * key. The primary key has to be set explicitly, and setId() with no arguments builds it from the
 * homework and package ids, so it only gives a full key once both of those are set. The
 * not-finished and not-marked flags have no column, so they exist only in memory.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTHomeworkPackageInfo")
@HostRootKey(collectionRootKey = "homework_package_infos", rootKey = "homework_package_info")
@RouteInfo(path = "homework_package_infos")
public class HomeworkPackageInfo extends BaseModel<String> {

    public static final String FIELD_FINISH_COUNT = "finish_count";
    public static final String FIELD_AVERAGE_SCORE = "avg_score";
    public static final String FIELD_HOMEWORK_ID = "homework_id";
    /**
     * The column is named homework_package_id, but the JSON key for the same field is package_id,
     * so the two names are not interchangeable between queries and payloads.
     */
    public static final String FIELD_PACKAGE_ID = "homework_package_id";

    @SerializedName("package_id")
    @DatabaseField(columnName = FIELD_PACKAGE_ID, dataType = DataType.STRING)
    private String homeworkPackageId;

    @SerializedName(FIELD_HOMEWORK_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_ID, dataType = DataType.STRING)
    private String homeworkId;

    @SerializedName(FIELD_FINISH_COUNT)
    @DatabaseField(columnName = FIELD_FINISH_COUNT, dataType = DataType.INTEGER)
    private int finishCount;

    /**
     * Boxed, so a missing average stays null instead of reading as 0, while finishCount defaults
     * to 0.
     */
    @SerializedName(FIELD_AVERAGE_SCORE)
    @DatabaseField(columnName = FIELD_AVERAGE_SCORE, dataType = DataType.FLOAT_OBJ)
    private Float averageScore;

    /**
     * Neither flag has a DatabaseField, so both are false on any row loaded from the table.
     */
    private boolean isNotFinished;
    private boolean isNotMarked;

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Composite key built as homeworkId + "_" + homeworkPackageId, so "h1" and "p2" give "h1_p2".
     * StringUtils.join writes a null element as an empty string, so a missing homework id yields
     * "_p2" without failing.
     */
    public void setId() {
        this.id = StringUtils.join(new String[] {homeworkId, "_", homeworkPackageId});
    }

    public String getHomeworkPackageId() {
        return homeworkPackageId;
    }

    public void setHomeworkPackageId(String homeworkPackageId) {
        this.homeworkPackageId = homeworkPackageId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public int getFinishCount() {
        return finishCount;
    }

    public void setFinishCount(int finishCount) {
        this.finishCount = finishCount;
    }

    public Float getAverageScore() {
        return averageScore;
    }

    public void setAverageScore(Float averageScore) {
        this.averageScore = averageScore;
    }

    public boolean isNotFinished() {
        return isNotFinished;
    }

    public void setNotFinished(boolean notFinished) {
        isNotFinished = notFinished;
    }

    public boolean isNotMarked() {
        return isNotMarked;
    }

    public void setNotMarked(boolean notMarked) {
        isNotMarked = notMarked;
    }
}
