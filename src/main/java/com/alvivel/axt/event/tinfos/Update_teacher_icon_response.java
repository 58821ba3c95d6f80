/*
 * Response event typed by Teacher, declaring no members of its own.
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

public class Update_teacher_icon_response extends AbstractEvent<Teacher> {
}
