/*
 * Event typed on DataMap that carries a clazz_id string and a teacher_id.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Invent_teacher_request extends AbstractEvent<DataMap> {

    public String clazz_id;
    /**
     * Boxed Integer rather than a string, so it can be null when unset.
     */
    public Integer teacher_id;
}
