/*
 * Event typed on Student that declares no fields of its own.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Delete_clazz_student_response extends AbstractEvent<Student> {

}
