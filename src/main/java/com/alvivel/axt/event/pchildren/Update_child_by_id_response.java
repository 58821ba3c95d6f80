/*
 * Reply to a child update that can hold the request it answers in its request field.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>修改儿童信息（家长账号登录态）</p>
 */
public class Update_child_by_id_response extends AbstractEvent<Student> {
    public Update_child_by_id_request request;
}
