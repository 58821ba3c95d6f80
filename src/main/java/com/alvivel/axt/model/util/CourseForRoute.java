package com.alvivel.axt.model.util;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.BaseModel;

/**
 * Route of the courses of a class (add or remove a course).
 */
@RouteInfo(path = "courses")
public class CourseForRoute extends BaseModel<String> {

    private String id;

    @Override
    public String getId() {
        return id;
    }
}
