package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

/**
 * <p>加入一个班级</p>
 */
public class Child_join_clazz_request extends AbstractEvent<Clazz> {
    /**
     * passport_id
     */
    public String passport_id;
    /**
     * 班级ID
     */
    public String clazz_id;
}
