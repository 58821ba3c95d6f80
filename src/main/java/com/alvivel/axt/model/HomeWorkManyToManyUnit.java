/*
 * ORMLite row in AXTHomeWorkUnit that links one homework to one course unit by string ids. Gson
 * uses snake_case names for the homework and unit ids. The embedded units object is not a column
 * here, so its id must be copied into unitId before saving.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTHomeWorkUnit")
public class HomeWorkManyToManyUnit extends BaseModel<String> {

    @SerializedName("homework_id")
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_HOMEWORK_ID)
    private String   homeworkId;

    /**
     * Primary key; it has no SerializedName, so Gson maps it under the field name id.
     */
    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;
    @SerializedName("unit_id")
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_UNIT_ID)
    private String   unitId;
    /**
     * Not persisted by this table; HomeWorkManyToManyUnitManager copies its id into unitId and
     * stores it through CourseUnitManager.
     */
    public CourseUnit units;
    /**
     * Column names shared by the annotations and by the manager's queryAllEqualField lookup by
     * homework id.
     */
    public static final String FIELD_HOMEWORK_ID = "homework_id";
    public static final String FIELD_UNIT_ID = "unit_id";

    @Override
    public String getId() {
        return id;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public void setUnitId(String unitId) {
        this.unitId = unitId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getUnitId() {
        return unitId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }




}
