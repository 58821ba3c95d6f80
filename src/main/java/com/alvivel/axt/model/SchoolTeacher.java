/*
 * Stored join row between a school and a teacher. The three-argument constructor builds the key
 * from both ids, so there is one row per pair: school "3" with teacher "9" gives id "3_9".
 */
package com.alvivel.axt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Joins a teacher to a school, with the school's place in the teacher's list.
 */
@DatabaseTable(tableName = "AXTSchoolTeacher")
public class SchoolTeacher extends BaseModel<String> {

    @DatabaseField(id = true)
    private String id;

    @DatabaseField(columnName = "school_id")
    private String schoolId;

    @DatabaseField(columnName = "teacher_id")
    private String teacherId;

    @DatabaseField(columnName = "sort_order")
    private int sortOrder;

    /**
     * ORMLite needs a no-argument constructor to create the rows it reads back.
     */
    public SchoolTeacher() {
    }

    public SchoolTeacher(String schoolId, String teacherId, int sortOrder) {
        this.id = schoolId + "_" + teacherId;
        this.schoolId = schoolId;
        this.teacherId = teacherId;
        this.sortOrder = sortOrder;
    }

    @Override
    public String getId() {
        return id;
    }

    public String getSchoolId() {
        return schoolId;
    }

    public int getSortOrder() {
        return sortOrder;
    }
}
