package com.alvivel.axt.model.util;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.BaseModel;

/**
 * Route of the sign-in requests (login, login_by_token, ...).
 */
@RouteInfo(path = "auth")
public class AuthForRoute extends BaseModel<String> {

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
