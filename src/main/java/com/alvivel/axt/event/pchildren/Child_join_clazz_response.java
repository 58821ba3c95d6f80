package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

/**
 * <p>加入一个班级</p>
 */
public class Child_join_clazz_response extends AbstractEvent<Clazz> { }
