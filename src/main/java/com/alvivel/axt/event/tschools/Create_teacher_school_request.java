/*
 * Request event typed by School that carries one school_id string.
 */
package com.alvivel.axt.event.tschools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

public class Create_teacher_school_request extends AbstractEvent<School> {
	public String school_id;
}
