/*
 * Request event with a User payload for token login; uid, secure token, client mac and client name
 * default to empty strings, and role defaults to 0.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Login_by_token_request extends AbstractEvent<User> {
    public String uid = "";
    public String client_mac = "";
    public String secure_token = "";
    public String client_name = "";
    public int role;

}
