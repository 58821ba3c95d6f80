/*
 * Reply to a child password change, with a Student payload.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Change_child_password_response extends AbstractEvent<Student> { }
