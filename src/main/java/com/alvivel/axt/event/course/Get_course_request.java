/*
 * Request event for one Course, selected by course_id.
 */
package com.alvivel.axt.event.course;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Course;

public class Get_course_request extends AbstractEvent<Course> {
    public String course_id;
}
