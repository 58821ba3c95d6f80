/*
 * A routable record of one change event whose public fields are filled directly.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;

@RouteInfo(path = "versions")
public class ClazzRecordVersion implements Routeable {

    @Override
    public Integer getId() {
        return null;
    }

    public String created;
    public String event;
    public String infos;
    public int id;
    public String teacher_name;
    public String whodunnit;

    /**
     * Rewrites event in place to a Chinese label for create or update, so later calls leave it
     * unchanged. The result joins created, three spaces, teacher_name and then event with no space
     * between.
     */
    @Override
    public String toString() {
        if ("create".equals(event))
        {
            event = "创建";
        }else if ("update".equals(event))
        {
            event = "更新";
        }
        return created + "   " + teacher_name + event;
    }
}
