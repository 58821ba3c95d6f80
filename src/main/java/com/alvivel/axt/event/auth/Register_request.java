/*
 * Request event with a User payload; phone, verify code, client mac, password and client name
 * default to empty strings, and role defaults to 0.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Register_request extends AbstractEvent<User> {

    public String mobile_phone = "";
    public String verify_code = "";
    public String client_mac = "";
    public String password = "";
    public String client_name = "";
    public int role;
}
