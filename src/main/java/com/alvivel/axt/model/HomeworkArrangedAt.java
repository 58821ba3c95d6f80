/*
 * Records when a package group or extend unit was arranged for a course. Each record is a row
 * keyed by a string id, filled by Gson from JSON and stored by ORMLite in its own table.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@RouteInfo(path = "homework_arranged_ats")
@HostRootKey(collectionRootKey = "homework_arranged_ats", rootKey = "homework_arranged_at")
@DatabaseTable(tableName = "AXTHomeworkArrangedAt")
public class HomeworkArrangedAt extends BaseModel<String> {
    /**
     * Each name serves as both the column name and the JSON key of its field below, so the two
     * stay the same; callers can also use them in queries.
     */
    public static final String FIELD_COURSE_ID = "course_id";
    public static final String FIELD_PACKAGE_GROUP_ID = "package_group_id";
    public static final String FIELD_ARRAGED_AT = "arranged_at";
    public static final String FIELD_EXTEND_UNIT_ID = "extend_unit_id";

    /**
     * String primary key; getId overrides BaseModel's generic id accessor with it.
     */
    @DatabaseField(columnName = "id", id = true, dataType = DataType.STRING)
    private String id;

    /**
     * 课程Id
     */
    @DatabaseField(columnName = FIELD_COURSE_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_COURSE_ID)
    private String courseId;

    /**
     * 作业包组Id
     */
    @DatabaseField(columnName = FIELD_PACKAGE_GROUP_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_PACKAGE_GROUP_ID)
    private String packageGroupId;

    /**
     * 安排时间
     */
    @DatabaseField(columnName = FIELD_ARRAGED_AT, dataType = DataType.STRING)
    @SerializedName(FIELD_ARRAGED_AT)
    private String arrangedAt;

    /**
     * 拓展单元
     */
    @SerializedName(FIELD_EXTEND_UNIT_ID)
    @DatabaseField(columnName = FIELD_EXTEND_UNIT_ID, dataType = DataType.STRING)
    private String extendUnitId;

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getPackageGroupId() {
        return packageGroupId;
    }

    public void setPackageGroupId(String packageGroupId) {
        this.packageGroupId = packageGroupId;
    }

    /**
     * The arrangement time stays the raw string from JSON; nothing here parses or validates it.
     */
    public String getArrangedAt() {
        return arrangedAt;
    }

    public void setArrangedAt(String arrangedAt) {
        this.arrangedAt = arrangedAt;
    }

    public String getExtendUnitId() {
        return extendUnitId;
    }

    public void setExtendUnitId(String extendUnitId) {
        this.extendUnitId = extendUnitId;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }
}
