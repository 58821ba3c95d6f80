/*
 * Request event for one Clazz, selected by clazz_id; embedded defaults to students, teachers and
 * course.
 */
package com.alvivel.axt.event.clazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Clazz;

public class Clazzs_Get_clazz_by_id_request extends AbstractEvent<Clazz> {
    public String clazz_id;
    public String embedded = "students,teachers,course";
}
