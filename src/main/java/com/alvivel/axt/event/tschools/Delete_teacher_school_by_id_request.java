/*
 * Request event typed by School whose only added field is school_id.
 */
package com.alvivel.axt.event.tschools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

public class Delete_teacher_school_by_id_request extends AbstractEvent<School> {
	public String school_id;
}
