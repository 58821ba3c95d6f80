/*
 * Request event for editing one user profile field. The type field decides whether the edit hooks
 * read and write name or email.
 */
package com.alvivel.axt.event.infos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Update_base_user_info_request extends AbstractEvent<User> {

    public String email;
    public String name;
    public Integer gender;


    /**
     * Any value other than Name, including null, routes both getTextBeforeEdit and
     * setTextAfterEdit to email.
     */
    public EditType type;

    public enum EditType {
        Name,
        Email
    }

    @Override
    public String getTextBeforeEdit() {
        if (type == EditType.Name) {
            return this.name;
        } else {
            return this.email;
        }
    }

    @Override
    public void setTextAfterEdit(String afterEditString) {
        if (type == EditType.Name) {
            this.name = afterEditString;
        } else {
            this.email = afterEditString;
        }
    }

}
