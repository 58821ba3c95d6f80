package com.alvivel.axt.model.util;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.BaseModel;

/**
 * Route of the account requests of a signed-in user (bind_mobile, set_password, ...).
 */
@RouteInfo(path = "auth2")
public class Auth2ForRoute extends BaseModel<String> {

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
