/*
 * Event typed on Student that carries a single passport_id string, which is null until set.
 */
package com.alvivel.axt.event.students;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Get_student_by_id_request extends AbstractEvent<Student> {
    public String passport_id;
}
