/*
 * Response event typed with a list of Course, with no fields of its own.
 */
package com.alvivel.axt.event.categories;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Course;

import java.util.List;

public class Get_courses_by_category_id_response extends AbstractEvent<List<Course>> {
}
