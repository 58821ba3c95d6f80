/*
 * Event typed on Student that declares no fields of its own.
 */
package com.alvivel.axt.event.students;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Verify_student_password_response extends AbstractEvent<Student> {
    
}
