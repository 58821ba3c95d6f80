/*
 * Request event with a User payload carrying phone, password and verify code; client mac and
 * client name start as empty strings.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Bind_mobile_request extends AbstractEvent<User> {
    public String client_mac = "";
    public String client_name = "";
    public String mobile_phone;
    public String password;
    public String verify_code;

}
