/*
 * Response event with a User payload and no fields of its own.
 */
package com.alvivel.axt.event.auth;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Login_by_token_response extends AbstractEvent<User> {

}
