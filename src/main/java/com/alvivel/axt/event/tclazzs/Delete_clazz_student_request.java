/*
 * Event typed on Student that names a clazz_id and a passport_id, both strings that start out
 * null.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Delete_clazz_student_request extends AbstractEvent<Student> {
    public String clazz_id;
    public String passport_id;
}
