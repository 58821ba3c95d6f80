/*
 * Event to create a child account. It carries the child's names, gender, birth date, password,
 * relation to the parent and a QR code. Its edit hooks work only on chinese_name, so text editing
 * reads and writes the Chinese name.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

/**
 * <p>建立一个新的儿童</p>
 */
public class Create_child_request extends AbstractEvent<Student> {
    /**
     * 手机号（注册儿童账号的手机）
     */
    public String parent_id;
    /**
     * 儿童的名(拼音)
     */
    public String name;
    /**
     * 儿童的中文名
     */
    public String chinese_name;
    /**
     * 儿童的性别，男-MALE，女-FEMALE
     */
    public String gender;
    /**
     * 儿童出生日期
     */
    public String birth_date;
    /**
     * 登录密码
     */
    public String password;
    /**
     * 儿童和家长（注册儿童账号的手机对应用户）的关系
     */
    public Integer relation_type;
    /**
     * passport_id
     */
    public String passport_id;
    /**
     * qrcode
     */
    public String qrcode;


    @Override
    public String getTextBeforeEdit() {
        return chinese_name;
    }

    /**
     * Edited text replaces chinese_name only, and the pinyin name stays as it was set.
     */
    @Override
    public void setTextAfterEdit(String value) {
        this.chinese_name = value;
    }
}
