/*
 * Holds a course schedule's detail name, filled from JSON by Gson and routed under the
 * courseware_schedules path.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;
import com.google.gson.annotations.SerializedName;

/**
 * 课表model
 */
@RouteInfo(path = "courseware_schedules")
public class CourseSchedule extends BaseModel implements Routeable {

    /**
     * Gson maps this field to the JSON key detail_name instead of the field's own name.
     */
    @SerializedName(value = "detail_name")
    private String detailName;

    public String getDetailName() {
        return detailName;
    }

    public void setDetailName(String detailName) {
        this.detailName = detailName;
    }

    @Override
    public String getId() {
        return null;
    }
}
