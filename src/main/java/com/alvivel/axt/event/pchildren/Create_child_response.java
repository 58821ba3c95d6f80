package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>建立一个新的儿童</p>
 */
public class Create_child_response extends AbstractEvent<Student> { }
