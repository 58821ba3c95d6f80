package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

/**
 * <p>通过clazz_id 查询班级信息</p>
 */
public class Get_child_clazz_by_id_request extends AbstractEvent<Clazz> {
    /**
     * passport_id
     */
    public String passport_id;
    /**
     * clazz_id
     */
    public String clazz_id;
    /**
     * embedded
     */
    public String embedded = "students,teachers,courses";
    /**
     * 不需要存入数据库
     */
    public boolean doNotDispatchToDb;

}
