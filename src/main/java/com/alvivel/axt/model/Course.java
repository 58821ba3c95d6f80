/*
 * A course record that Gson fills from server JSON and ORMLite stores in the AXTCourse table. Only
 * fields marked @DatabaseField are stored; the resolved Category, unit groups, course units,
 * evaluation dimensions and unit types live only on the in-memory object. Each @ExtractFrom pairs
 * an id field with a root key and the property that holds the matching objects. The static helpers
 * search a course list by id, and equals also compares ids alone. So lookups, membership tests and
 * equality all agree on what counts as the same course.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "courses")
@HostRootKey(collectionRootKey = "courses", rootKey = "course")
@DatabaseTable(tableName = "AXTCourse")
public class Course extends ParentOfPackageGroup implements Serializable {

    /**
     * Column names kept as constants so that queries can name the same columns the annotations
     * below declare.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_CATEGORY_ID = "category_id";

    public static final String FIELD_EVALUATION_DIMENSION_IDS = "evaluation_dimension_ids";

    public static final String FIELD_ICON_URL = "icon_url";
    public static final String FIELD_CAN_IMAPORT_SCHEDULE = "can_import_schedule";

    private static final long serialVersionUID = 1L;

    /**
     * Read from JSON and stored as a boolean column under the same key; it stays false when the
     * JSON lacks the key.
     */
    @SerializedName(FIELD_CAN_IMAPORT_SCHEDULE)
    @DatabaseField(columnName = FIELD_CAN_IMAPORT_SCHEDULE, dataType = DataType.BOOLEAN)
    private boolean canImportSchedule;

    public boolean isCanImportSchedule() {
        return canImportSchedule;
    }

    /**
     * Primary key of the table, stored as a string; localCourse treats an empty value here as a
     * course with no server id.
     */
    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    /**
     * Public and not a database column; setCategory assigns it together with categoryId so the two
     * stay in step.
     */
    @SerializedName(value = "category")
    public Category category;

    /**
     * The stored link to the category; setCategory overwrites it with the id of any non-null
     * category it receives.
     */
    @SerializedName("category_id")
    @ExtractFrom(classType = Category.class, fromKey = "categories", toProperty = "category")
    @PropertyNameInRootDto(name = "categories", isModelAttribute = false)
    @DatabaseField(columnName = FIELD_CATEGORY_ID, dataType = DataType.STRING)
    private String categoryId;

    @SerializedName(value = "icon_url")
    @DatabaseField(columnName = FIELD_ICON_URL, dataType = DataType.STRING)
    private String iconUrl;

    /**
     * Ids of homework unit groups; not stored in the table, while the matching group objects are
     * held in homeworkUnitGroups.
     */
    @SerializedName("unit_group_ids")
    @ExtractFrom(classType = HomeworkUnitGroup.class, fromKey = "homework_unit_groups", toProperty = "homeworkUnitGroups")
    private List<String> unitGroupIds;

    private List<HomeworkUnitGroup> homeworkUnitGroups;

    @SerializedName("course_unit_ids")
    @ExtractFrom(classType = CourseUnit.class, fromKey = "homework_units", toProperty = "courseUnits")
    private List<String> courseUnitIds;

    /**
     * Stored as one column through the AnyJsonType persister, so the whole id list is kept in a
     * single row field.
     */
    @SerializedName(value = "evaluation_dimension_ids")
    @ExtractFrom(classType = EvaluationDimension.class, fromKey = "evaluation_dimensions", toProperty = "evaluationDimensions")
    @DatabaseField(columnName = FIELD_EVALUATION_DIMENSION_IDS, persisterClass = AnyJsonType.class)
    private List<String> evaluationDimensionIds;

    /**
     * Unit type strings from JSON, not stored in the table; containNormal and containOral test
     * them.
     */
    @SerializedName(value = "unit_types")
    private List<String> unitTypes;

    private List<CourseUnit> courseUnits;

    private List<EvaluationDimension> evaluationDimensions;

    /**
     * Not a database column; changed only through setSynced and read through isSynced.
     */
    private boolean isSynced;

    public List<EvaluationDimension> getEvaluationDimensions() {
        return evaluationDimensions;
    }

    public List<String> getEvaluationDimensionIds() {
        return evaluationDimensionIds;
    }

    public void setEvaluationDimensionIds(List<String> evaluationDimensionIds) {
        this.evaluationDimensionIds = evaluationDimensionIds;
    }

    public void setEvaluationDimensions(List<EvaluationDimension> evaluationDimensions) {
        this.evaluationDimensions = evaluationDimensions;
    }

    /**
     * True only when unitTypes contains the exact string "normal"; a null or empty list gives
     * false.
     */
    public boolean containNormal() {
        if (CollectionUtils.isEmpty(unitTypes)) {
            return false;
        }
        return unitTypes.contains("normal");
    }

    /**
     * True when either oral type string is present, so a list holding only "daily_oral" gives
     * true; a null or empty list gives false.
     */
    public boolean containOral() {
        if (CollectionUtils.isEmpty(unitTypes)) {
            return false;
        }
        return unitTypes.contains("simulation_oral") || unitTypes.contains("daily_oral");
    }

    /**
     * The course of the list with the given id; null when none has it.
     */
    public static Course getCourseById(String courseId, List<Course> coursesList) {
        // A null courseId matches a course whose id is also null, because StringUtils.equals
        // treats two nulls as equal.
        if (CollectionUtils.isNotEmpty(coursesList)) {
            for (Course course : coursesList) {
                if (StringUtils.equals(courseId, course.getId())) {
                    return course;
                }
            }
        }
        return null;
    }

    /**
     * Matches by id, not by reference, so a different instance with the same id counts as present;
     * a null course or an empty list gives false.
     */
    public static boolean isCourseInCourseList(Course course, List<Course> coursesList) {
        if (course == null || CollectionUtils.isEmpty(coursesList)) {
            return false;
        }

        for (Course courseTemp : coursesList) {
            if (StringUtils.equals(course.getId(), courseTemp.getId())) {
                return true;
            }
        }

        return false;
    }

    /**
     * Names are returned in list order. A null or empty list gives a zero-length array, never
     * null. A course whose name is null leaves a null entry at its index.
     */
    public static String[] getCourseNames(List<Course> courses) {
        String[] courseNames = {};
        if (CollectionUtils.isNotEmpty(courses)) {
            courseNames = new String[courses.size()];
            for (int index = 0; index < courses.size(); index++) {
                courseNames[index] = courses.get(index).getName();
            }
        }
        return courseNames;
    }

    public Category getCategory() {
        return category;
    }

    /**
     * A null category is ignored, leaving both the previous category and categoryId unchanged.
     */
    public void setCategory(Category category) {
        if (category != null) {
            this.category = category;
            setCategoryId(category.getId());
        }
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getCategoryId() {
        return categoryId;
    }

    public void setCategoryId(String categoryId) {
        this.categoryId = categoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * True when Validator.isEmpty judges the id empty, as for a course built locally before any
     * server id is set.
     */
    public boolean localCourse() {
        return Validator.isEmpty(this.getId());
    }

    public List<CourseUnit> getCourseUnits() {
        return courseUnits;
    }

    public void setCourseUnits(List<CourseUnit> courseUnits) {
        this.courseUnits = courseUnits;
    }

    public List<String> getCourseUnitIds() {
        return courseUnitIds;
    }

    public void setCourseUnitIds(List<String> courseUnitIds) {
        this.courseUnitIds = courseUnitIds;
    }

    public List<String> getUnitGroupIds() {
        return unitGroupIds;
    }

    public void setUnitGroupIds(List<String> unitGroupIds) {
        this.unitGroupIds = unitGroupIds;
    }

    public List<HomeworkUnitGroup> getHomeworkUnitGroups() {
        return homeworkUnitGroups;
    }

    public void setHomeworkUnitGroups(List<HomeworkUnitGroup> homeworkUnitGroups) {
        this.homeworkUnitGroups = homeworkUnitGroups;
    }

    public boolean isSynced() {
        return isSynced;
    }

    public void setSynced(boolean synced) {
        isSynced = synced;
    }

    /**
     * Sorts homeworkUnitGroups in place, ascending by position; a null or empty list is left
     * untouched. For example, positions 3 and 1 compare as 3 - 1 = 2, so the group at position 1
     * moves first.
     */
    public void sortUnitGroupByPosition() {
        if (CollectionUtils.isNotEmpty(getHomeworkUnitGroups())) {
            Collections.sort(homeworkUnitGroups, new Comparator<HomeworkUnitGroup>() {
                @Override
                public int compare(HomeworkUnitGroup unit1, HomeworkUnitGroup unit2) {
                    return unit1.getPosition() - unit2.getPosition();
                }
            });
        }
    }

    /**
     * Only ids are compared, so two courses with different names but the same id are equal, and
     * two with null ids are too. The instanceof test also returns false for null.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof Course)) {
            return false;
        }

        Course thatCourse = (Course) o;
        if (StringUtils.equals(this.id, thatCourse.getId())) {
            return true;
        }

        return false;
    }
}
