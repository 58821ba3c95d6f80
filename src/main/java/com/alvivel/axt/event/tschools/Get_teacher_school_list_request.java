/*
 * Request event typed by a List of School, adding no fields.
 */
package com.alvivel.axt.event.tschools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.School;

import java.util.List;

public class Get_teacher_school_list_request extends AbstractEvent<List<School>> {
}
