/*
 * Loads one course and its category by id from the local store and posts the result on the event
 * bus. Unlike the other handlers, it runs the queries directly in onEvent, on whichever thread
 * delivers the event. response finishes the success path.
 */
package com.alvivel.axt.subscriber.db.course;

import android.content.Context;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.course.Get_course_request;
import com.alvivel.axt.event.course.Get_course_response;
import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Course;

public class Get_course {
    static Context context = CommonApplication.getContext();
    
    public void onEvent(Get_course_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件:skip " + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        Get_course_response responseEvent = new Get_course_response();
        try {

            // If no course matches, course is null and getCategoryId throws. The catch block then
            // posts a fail response instead of a success with null data.
            Course course = CourseManager.getInstance().queryForId(requestEvent.course_id);
            Category category = CategoryManager.getInstance().queryForId(course.getCategoryId());

            // Status is set here because response only fills the category and data before posting.
            responseEvent.statusCode = EventStatus.success;
            response(course, category, responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }

    private void response(Course course, Category category, Get_course_response responseEvent) {
        // A missing category leaves the course without one but still counts as success.
        if (category != null){
            course.setCategory(category);
        }
        responseEvent.data = course;
        CommonApplication.getEventBus().post(responseEvent);
    }

}
