/*
 * Local store of CourseUnit rows, with one-by-one saving and a lookup of the unit that a homework
 * package group belongs to.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeworkPackageGroup;

import java.sql.SQLException;
import java.util.List;

public class CourseUnitManager extends BaseManager<CourseUnit, String> {

    protected CourseUnitManager(Class<CourseUnit> dataClass) throws SQLException {
        super(dataClass);
    }

    public static CourseUnitManager getInstance () {
        return (CourseUnitManager)BaseManager.getInstance();
    }

    public void saveList(List<CourseUnit> list) {
        // A null or empty list returns at once.
        if(list == null || list.size() == 0) {
            return;
        }
        for(CourseUnit data:list) {
            save(data);
        }
    }

    public void save(CourseUnit data) {
        // Null entries are skipped, so a list holding nulls saves only the other units.
        if(data != null) {
            getInstance().createOrUpdate(data);
        }
    }

    public CourseUnit getCourseUnitForPackageGroup(HomeworkPackageGroup packageGroup){
        // A null group, or a group without a unit id, yields a new empty CourseUnit rather than
        // null.
        return packageGroup != null && packageGroup.getHomeworkUnitId() != null
                ? queryForId(packageGroup.getHomeworkUnitId()) : new CourseUnit();
    }
}
