/*
 * Reply to the Weibo access-token login, with a User payload.
 */
package com.alvivel.axt.event.oauth2;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

public class Login_weibo_by_access_token_response extends AbstractEvent<User> {}
