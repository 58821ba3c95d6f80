/*
 * Maps one link between a clazz and a teacher to a row of the AXTClazzTeacher table through
 * ORMLite, and to JSON through Gson, with each column and its JSON key sharing one name.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTClazzTeacher")
public class ClazzTeacher extends BaseModel<Void> {
    /**
     * Renaming any of these changes both the table column and the JSON key.
     */
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_TEACHER_ID = "teacher_id";
    public static final String FIELD_SORT_ORDER = "sort_order";

    /**
     * Saving a row fails while this or teacherId is null.
     */
    @DatabaseField(columnName = FIELD_CLAZZ_ID, canBeNull = false)
    @SerializedName(FIELD_CLAZZ_ID)
    private String clazzId;

    @DatabaseField(columnName = FIELD_TEACHER_ID, canBeNull = false)
    @SerializedName(FIELD_TEACHER_ID)
    private String teacherId;

    /**
     * An int, so an unset order reads as 0.
     */
    @DatabaseField(columnName = FIELD_SORT_ORDER)
    @SerializedName(FIELD_SORT_ORDER)
    private int sortOrder;

    /**
     * ORMLite needs a no-argument constructor to build rows it reads.
     */
    public ClazzTeacher() {
    }

    public ClazzTeacher(String clazzId, String teacherId, int sortOrder) {
        this.clazzId = clazzId;
        this.teacherId = teacherId;
        this.sortOrder = sortOrder;
    }

    @Override
    public Void getId() {
        return null;
    }

    public int getSortOrder(int sortOrder) {
        return sortOrder;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getTeacherId() {
        return teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

}
