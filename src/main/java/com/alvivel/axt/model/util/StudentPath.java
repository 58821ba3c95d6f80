package com.alvivel.axt.model.util;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.BaseModel;

/**
 * Route of the students of a class.
 */
@RouteInfo(path = "students")
public class StudentPath extends BaseModel<String> {

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
