/*
 * A course unit that Gson fills from JSON and ORMLite stores in AXTCourseUnit, keyed by a string
 * id. Name, display name, sub name, position, unit group id and course id are stored columns.
 * Package group ids and groups, the unit type and the linked Course object live only on the
 * in-memory object. The name helpers build a full name from name and sub name.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

@RouteInfo(path = "arranged_units")
@HostRootKey(collectionRootKey = "homework_units", rootKey = "homework_unit")
@DatabaseTable(tableName = "AXTCourseUnit")
public class CourseUnit extends BaseModel<String> implements Serializable {
    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    private String name;

    public static final String FIELD_SUB_NAME = "sub_name";

    public static final String FIELD_POSITION = "position";

    public static final String FIELD_COURSE_ID = "course_id";

    private static final long serialVersionUID = 1L;

    @SerializedName(value = "display_name")
    @DatabaseField(columnName = "display_name", dataType = DataType.STRING)
    private String displayName;

    /**
     * Not stored in the table; the package groups themselves go into homeworkPackageGroups.
     */
    @SerializedName("package_group_ids")
    private List<String> homeworkPackageGroupIds;

    /**
     * Starts as an empty list, so the getter returns non-null unless the setter is given null.
     */
    private List<HomeworkPackageGroup> homeworkPackageGroups = new ArrayList<HomeworkPackageGroup>();

    @SerializedName(value = "unit_type")
    private String unitType;

    @SerializedName(value = "sub_name")
    @DatabaseField(columnName = FIELD_SUB_NAME, dataType = DataType.STRING)
    private String subName;

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    /**
     * Stored as an integer column; 0 when never set.
     */
    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    @SerializedName(value = "unit_group_id")
    @DatabaseField(columnName = "unit_group_id", dataType = DataType.STRING)
    private String unitGroupId;

    public static final String FIELD_UNIT_GROUP_ID = "unit_group_id";

    /**
     * The stored course link; the Course object in the course field is not stored and is assigned
     * only through setCourse.
     */
    @SerializedName(value = "course_id")
    @ExtractFrom(classType = Course.class, fromKey = "courses", toProperty = "course")
    @DatabaseField(columnName = FIELD_COURSE_ID, dataType = DataType.STRING)
    private String courseId;
    public static final String FIELD_DISPLAY_NAME = "display_name";

    public static final String FIELD_NAME = "name";

    private Course course;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getSubName() {
        return subName;
    }

    public void setSubName(String subName) {
        this.subName = subName;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public String getUnitType() {
        return unitType;
    }

    /**
     * True when Validator.isEmpty does not judge the sub name empty.
     */
    public boolean hasSubName() {
        return !Validator.isEmpty(this.getSubName());
    }

    /**
     * With name "Unit 3" and subName "Part A" this gives "Unit 3 - Part A". A null or empty
     * subName returns name alone. A null name with a sub name gives "null - Part A" through string
     * concatenation.
     */
    public String getUnitFullName() {
        if (Strings.isNullOrEmpty(subName)) {
            return name;
        } else {
            return name + " - " + subName;
        }
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    public List<String> getHomeworkPackageGroupIds() {
        return homeworkPackageGroupIds;
    }

    public void setHomeworkPackageGroupIds(List<String> homeworkPackageGroupIds) {
        this.homeworkPackageGroupIds = homeworkPackageGroupIds;
    }

    public List<HomeworkPackageGroup> getHomeworkPackageGroups() {
        return homeworkPackageGroups;
    }

    public void setHomeworkPackageGroups(
            List<HomeworkPackageGroup> homeworkPackageGroups) {
        this.homeworkPackageGroups = homeworkPackageGroups;
    }

    public Course getCourse() {
        return course;
    }

    public void setCourse(Course course) {
        this.course = course;
    }

    public String getUnitGroupId() {
        return unitGroupId;
    }

    public void setUnitGroupId(String unitGroupId) {
        this.unitGroupId = unitGroupId;
    }

}
