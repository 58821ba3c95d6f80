/*
 * Event typed on a CourseUnit list that carries one clazz_id string, null until assigned.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.CourseUnit;

import java.util.List;

public class Get_clazz_home_work_arranged_units_request extends
		AbstractEvent<List<CourseUnit>> {
	public String clazz_id;

	/**
	 * Explicit no-argument constructor with an empty body, so creating the event sets no fields
	 * beyond their defaults.
	 */
	public Get_clazz_home_work_arranged_units_request() {

	}

}
