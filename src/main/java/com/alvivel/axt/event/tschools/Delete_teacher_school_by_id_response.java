/*
 * Response event typed by School, with no members of its own.
 */
package com.alvivel.axt.event.tschools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

public class Delete_teacher_school_by_id_response extends AbstractEvent<School> {
}
