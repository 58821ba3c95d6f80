/*
 * Request event for a password change whose fields are filled by the setPasswordAfterEdit override
 * rather than assigned one by one. The old and new passwords come from the edit arguments. Phone,
 * device id and client type are read from application state at the moment of the call.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Change_password_request extends AbstractEvent<User> {

    public String password;
    public String new_password;

    public String mobile_phone;
    public String client_mac;
    public String client_name;

    @Override
    public void setPasswordAfterEdit(String beforeEditString, String afterEditString) {
        this.password = beforeEditString;
        this.new_password = afterEditString;

        this.mobile_phone = AxtApplication.getCurrentSession().getUser().getMobilePhone();
        this.client_mac = Device.getDeviceId();
        this.client_name = AxtApplication.getClientType();
    }

}
