/*
 * Event to change a child's password. It holds the current password in password and the new one in
 * new_password, and its client fields default to empty strings.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Student;

public class Change_child_password_request extends AbstractEvent<Student> {
    /**
     * 原登录密码
     */
    public String password;
    /**
     * 新登录密码
     */
    public String new_password;
    public String passport_id;
    public String client_mac = "";
    public String client_name = "";

    @Override
    public void setPasswordAfterEdit(String password) {
        // An edited password is stored in new_password, and the current password is left
        // untouched.
        this.new_password = password;
    }
}
