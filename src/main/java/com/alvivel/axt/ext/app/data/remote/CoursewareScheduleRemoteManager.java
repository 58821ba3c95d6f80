/*
 * Holds one static builder that lists the courseware schedules under a course, scoped by the
 * course id. Nothing here dispatches that request, so callers send it themselves.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CoursewareSchedule;
import com.alvivel.axt.service.BaseHelper;

public class CoursewareScheduleRemoteManager extends BaseRemoteManager {
    public CoursewareScheduleRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    public static RequestObject CreateRequestGetCoursewareScheduleListByCourseId(String courseId) {
        return RequestObject.make(CoursewareSchedule.class)
                .of(Course.class, courseId)
                .list();
    }
}
