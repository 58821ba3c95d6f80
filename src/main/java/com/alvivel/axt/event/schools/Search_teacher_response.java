/*
 * Event typed on a Teacher list; it declares no fields and inherits all its members from
 * AbstractEvent.
 */
package com.alvivel.axt.event.schools;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Teacher;

import java.util.List;

public class Search_teacher_response extends AbstractEvent<List<Teacher>> {

}
