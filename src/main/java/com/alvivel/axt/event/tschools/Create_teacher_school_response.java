/*
 * Response event typed by School, with no added members.
 */
package com.alvivel.axt.event.tschools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

public class Create_teacher_school_response extends AbstractEvent<School> {
}
