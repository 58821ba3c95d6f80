/*
 * Fetches the courseware schedules of a course, upserts the course units of every schedule into
 * local storage, then dispatches the list unchanged. A null or empty response skips the storage
 * loop but is still dispatched.
 */
package com.alvivel.axt.service;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.CourseUnitManager;
import com.alvivel.axt.ext.app.data.remote.CoursewareScheduleRemoteManager;
import com.alvivel.axt.model.CoursewareSchedule;

import java.util.List;

public class CoursewareScheduleHelper extends BaseHelper<CoursewareSchedule> {
  public void getCoursewareScheduleListByCourseId(String courseId) {
    dispatchRemoteEvent(
        CoursewareScheduleRemoteManager.CreateRequestGetCoursewareScheduleListByCourseId(courseId),
        new HelperInnerCallback<List<CoursewareSchedule>>() {
          @Override
          public void call(List<CoursewareSchedule> coursewareScheduleList) {
            if (CollectionUtils.isNotEmpty(coursewareScheduleList)) {
              for (CoursewareSchedule coursewareSchedule : coursewareScheduleList) {
                // Units are upserted one schedule at a time, so a list of three schedules makes
                // three createOrUpdateList calls.
                CourseUnitManager.getInstance().createOrUpdateList(coursewareSchedule.getCourseUnits());
              }
            }
            dispatch(coursewareScheduleList);
          }
        }
    );
  }
}
