/*
 * Request event carrying a category id, typed with a list of Course payload.
 */
package com.alvivel.axt.event.categories;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Course;

import java.util.List;

public class Get_courses_by_category_id_request extends AbstractEvent<List<Course>> {

    public String category_id;
}
