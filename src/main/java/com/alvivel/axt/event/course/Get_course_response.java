/*
 * Response event typed to a single Course, with no fields of its own.
 */
package com.alvivel.axt.event.course;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Course;

public class Get_course_response extends AbstractEvent<Course> {
}
