/*
 * Downloads a course's courseware schedules, stores them and the course units nested in each
 * schedule, then dispatches the list.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.CourseUnitManager;
import com.alvivel.axt.ext.app.data.local.CoursewareSchedulesManager;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.model.CoursewareSchedule;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

public class CoursewareScheduleHelper extends AxtBaseHelper {

    public void getCoursewareScheduleList(String courseId) {
        sendRequest(getApiService().getCoursewareScheduleList(courseId), new HelperInnerCallback<List<CoursewareSchedule>>() {
            @Override
            public void call(List<CoursewareSchedule> coursewareScheduleList) {
                ManagerFactory.getInstance(CoursewareSchedulesManager.class).createOrUpdateList(coursewareScheduleList);
                // The null-or-empty check skips the unit loop, but the dispatch below still runs,
                // so listeners may receive an empty or null list.
                if (CollectionUtils.isNotEmpty(coursewareScheduleList)) {
                    for (CoursewareSchedule coursewareSchedule : coursewareScheduleList) {
                        CourseUnitManager.getInstance().createOrUpdateList(coursewareSchedule.getCourseUnits());
                    }
                }
                dispatch(coursewareScheduleList);
            }
        });
    }
}
