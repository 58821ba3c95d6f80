/*
 * Event typed on Student that carries a passport_id and a password, both public strings that start
 * out null.
 */
package com.alvivel.axt.event.students;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Verify_student_password_request extends AbstractEvent<Student> {

    public String passport_id;
    public String password;
}
