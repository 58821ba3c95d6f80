/*
 * Local store of CoursewareSchedule rows, read by the course they belong to.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.model.CoursewareSchedule;

import java.sql.SQLException;
import java.util.List;

public class CoursewareSchedulesManager extends BaseManager<CoursewareSchedule,String> {


    protected CoursewareSchedulesManager(Class<CoursewareSchedule> dataClass) throws SQLException {
        super(dataClass);
    }

    public static CoursewareSchedulesManager getInstance() {
        return (CoursewareSchedulesManager) BaseManager.getInstance();
    }

    public List<CoursewareSchedule> getCoursewareScheduleListByCourseId(String courseId) {
        // Matches rows on the course_id column, so every schedule of that course is returned.
        return queryAllEqualField("course_id", courseId);
    }
}
