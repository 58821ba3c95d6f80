package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>儿童账号解绑定或者注销（删除）</p>
 */
public class Delete_child_by_id_request extends AbstractEvent<Student> {
    /**
     * passport_id
     */
    public String passport_id;
}
