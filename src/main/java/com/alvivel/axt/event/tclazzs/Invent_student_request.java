/*
 * Event typed on DataMap that carries a clazz_id and a passport_id, both strings.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Invent_student_request extends AbstractEvent<DataMap> {

    public String clazz_id;
    public String passport_id;
}
