package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>根据passport_id获取儿童信息</p>
 */
public class Get_child_by_id_request extends AbstractEvent<Student> {
    /**
     * passport_id
     */
    public String passport_id;

    /**
     * embedded
     */
    public String embedded = "clazzs";
}
