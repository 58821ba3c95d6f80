/*
 * Event typed on ClazzWork that identifies a work by its clazz_id and work_id strings.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

public class Delete_clazz_work_by_id_request extends AbstractEvent<ClazzWork> {
    public String clazz_id;
    public String work_id;

}
