package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

/**
 * <p>通过clazz_id 查询班级信息</p>
 */
public class Get_child_clazz_by_id_response extends AbstractEvent<Clazz> { }
