package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

import java.util.List;

/**
 * <p>通过儿童账号查看所属班级（用于班级选择）</p>
 */
public class Get_child_clazz_list_request extends AbstractEvent<List<Clazz>> {
    /**
     * passport_id
     */
    public String passport_id;
    /**
     * embedded
     */
    public String embedded = "teachers,course";

}
