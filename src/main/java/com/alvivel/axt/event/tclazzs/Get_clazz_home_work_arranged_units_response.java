/*
 * Event typed on a CourseUnit list that can also hold a single Course alongside the inherited
 * members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;

import java.util.List;

public class Get_clazz_home_work_arranged_units_response extends
		AbstractEvent<List<CourseUnit>> {
	public Course course;

	/**
	 * Empty no-argument constructor, so course stays null until assigned after construction.
	 */
	public Get_clazz_home_work_arranged_units_response() {

	}

}
