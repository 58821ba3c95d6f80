/*
 * Builds a Clazz from an icon id, name, course, school, start and end times, and a teaching
 * description, all given as strings.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Create_clazz_request extends AbstractEvent<Clazz> {
    public String clazz_icon_id;
    public String clazz_name;
    public String course_id;
    public String school_id;
    public String start_time;
    public String end_time;
    public String teaching_desc;
}
