/*
 * Request event carrying a Teacher, with its embedded field preset to "clazzs".
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

public class Get_teacher_info_request extends AbstractEvent<Teacher> {
	public String embedded = "clazzs";
}
