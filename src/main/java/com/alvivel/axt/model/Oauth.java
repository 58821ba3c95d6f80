package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;

/**
 * Route of the account requests by phone (register, change, reset or forget password).
 */
@RouteInfo(path = "oauth")
public class Oauth extends BaseModel<String> {

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
