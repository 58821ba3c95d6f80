/*
 * Response event typed by Teacher that can hold an Update_teacher_info_request in its request
 * field.
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

public class Update_teacher_info_response extends AbstractEvent<Teacher> {
	public Update_teacher_info_request request;
}
