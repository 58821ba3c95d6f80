/*
 * Event to update a child's details by passport ID. Its edit hooks choose a field by a flag: true
 * targets chinese_name, and false targets name.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>修改儿童信息（家长账号登录态）</p>
 */
public class Update_child_by_id_request extends AbstractEvent<Student>{

    /**
     * name
     */
    public String name;
    /**
     * gender
     */
    public String gender;
    /**
     * chinese_name
     */
    public String chinese_name;
    /**
     * relation_type
     */
    public Integer relation_type;
    /**
     * passport_id
     */
    public String passport_id;

    /**
     * birth_date
     */
    public String birth_date;

    @Override
    public String getTextBeforeEdit(boolean isForComfirm) {
        // For example, getTextBeforeEdit(true) returns chinese_name and getTextBeforeEdit(false)
        // returns name. setTextAfterEdit with the same flag writes to that same field.
        return isForComfirm ? chinese_name : name;
    }

    @Override
    public void setTextAfterEdit(boolean isForComfirm, String text) {
        if (isForComfirm) {
            this.chinese_name = text;
        } else {
            this.name = text;
        }
    }
}
