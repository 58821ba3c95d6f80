/*
 * Response event whose payload type is Teacher; it adds no fields.
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

public class Get_teacher_info_response extends AbstractEvent<Teacher> {
}
