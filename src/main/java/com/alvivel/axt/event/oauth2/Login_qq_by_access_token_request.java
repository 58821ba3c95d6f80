package com.alvivel.axt.event.oauth2;

/**
 * <p>Third-party login by qq</p>
 */
public class Login_qq_by_access_token_request extends OpenUserRequestBase {

}
