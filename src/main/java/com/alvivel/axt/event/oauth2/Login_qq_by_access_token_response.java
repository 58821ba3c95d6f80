package com.alvivel.axt.event.oauth2;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

/**
 * <p>Third-party login by qq</p>
 */
public class Login_qq_by_access_token_response extends AbstractEvent<User> { }
