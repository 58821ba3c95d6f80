/*
 * Weibo access-token login request that adds nothing to the base it extends.
 */
package com.alvivel.axt.event.oauth2;

public class Login_weibo_by_access_token_request extends OpenUserRequestBase {

}
