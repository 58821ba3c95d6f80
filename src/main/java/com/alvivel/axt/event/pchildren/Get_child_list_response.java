package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

import java.util.List;

/**
 * <p>获取儿童列表</p>
 */
public class Get_child_list_response extends AbstractEvent<List<Student>>{ }
