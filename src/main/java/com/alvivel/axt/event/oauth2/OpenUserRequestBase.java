package com.alvivel.axt.event.oauth2;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.User;

/**
 * Third-party login: the user's id and access token at the open platform.
 */
public class OpenUserRequestBase extends AbstractEvent<User> {
    public String uid;
    public String access_token;
}
