/*
 * Event typed on Student that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.students;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Get_student_by_id_response extends AbstractEvent<Student> {

}
