/*
 * A courseware schedule entry that Gson fills from JSON and ORMLite stores in
 * AXTCoursewareSchedule. kelly_unit_id serves as both the primary key and the value getId returns.
 * The course units are held only in memory. One static lookup finds an entry's index in a given
 * list by detail name. The other fetches a course's list from the CoursewareSchedulesManager
 * singleton and finds an entry there by position.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.CoursewareSchedulesManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "courseware_schedules")
@HostRootKey(collectionRootKey = "courseware_schedules", rootKey = "courseware_schedule")
@DatabaseTable(tableName = "AXTCoursewareSchedule")
public class CoursewareSchedule extends BaseModel<String> implements Serializable {

    public static final String FIELD_CONTENT = "content";
    public static final String FIELD_POSITION = "position";
    public static final String FIELD_COURSE_ID = "course_id";
    public static final String FIELD_DETAIL_NAME = "detail_name";
    public static final String FIELD_KELLY_UNIT_ID = "kelly_unit_id";

    @SerializedName(value = "content")
    @DatabaseField(columnName = FIELD_CONTENT, dataType = DataType.STRING)
    private String content;

    /**
     * Primary key of the table; getId returns this value, as the class has no separate id field.
     */
    @SerializedName(value = "kelly_unit_id")
    @DatabaseField(columnName = FIELD_KELLY_UNIT_ID, dataType = DataType.STRING, id = true)
    private String kellyUnitId;

    @SerializedName(value = "course_id")
    @DatabaseField(columnName = FIELD_COURSE_ID, dataType = DataType.STRING)
    private String courseId;

    @SerializedName(value = "detail_name")
    @DatabaseField(columnName = FIELD_DETAIL_NAME, dataType = DataType.STRING)
    private String detailName;

    /**
     * Stored as an integer column; 0 when never set, and getCoursewareScheduleByPosition matches
     * on it.
     */
    @SerializedName(value = "position")
    @DatabaseField(columnName = FIELD_POSITION, dataType = DataType.INTEGER)
    private int position;

    /**
     * Not a database column; set and read only through its accessors.
     */
    private List<CourseUnit> courseUnits;

    /**
     * Returns the index of the first schedule whose detail name equals unitSubName, or null when
     * none does or the list is null or empty. For detail names A and B, "B" gives 1. A null
     * unitSubName matches a schedule whose detail name is null.
     */
    public static Integer getListPositionOfSelectedUnit(String unitSubName, List<CoursewareSchedule> coursewareScheduleList) {
        if (CollectionUtils.isNotEmpty(coursewareScheduleList)) {
            for (int index = 0; index < coursewareScheduleList.size(); index++) {
                CoursewareSchedule schedule = coursewareScheduleList.get(index);
                if (StringUtils.equals(schedule.getDetailName(), unitSubName)) {
                    return index;
                }
            }
        }
        return null;
    }

    /**
     * Queries the manager on every call and returns the first schedule with an equal position, or
     * null when the list is empty or none matches.
     */
    public static CoursewareSchedule getCoursewareScheduleByPosition(int position, String courseId) {
        List<CoursewareSchedule> coursewareScheduleList = CoursewareSchedulesManager.getInstance().getCoursewareScheduleListByCourseId(courseId);
        if (CollectionUtils.isNotEmpty(coursewareScheduleList)) {
            for (CoursewareSchedule schedule : coursewareScheduleList) {
                if (schedule.getPosition() == position) {
                    return schedule;
                }
            }
        }
        return null;
    }

    public List<CourseUnit> getCourseUnits() {
        return courseUnits;
    }

    public void setCourseUnits(List<CourseUnit> courseUnits) {
        this.courseUnits = courseUnits;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getKellyUnitId() {
        return kellyUnitId;
    }

    public void setKellyUnitId(String kellyUnitId) {
        this.kellyUnitId = kellyUnitId;
    }

    @Override
    public String getId() {
        return this.kellyUnitId;
    }

    public String getCourseId() {
        return courseId;
    }

    public void setCourseId(String courseId) {
        this.courseId = courseId;
    }

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }
}
