/*
 * Event typed on ClazzWork that carries clazz_id, work_id and passport_id strings, all null until
 * assigned.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

public class Get_clazz_work_by_id_request extends AbstractEvent<ClazzWork> {
	public String clazz_id;
	public String work_id;

    public String passport_id;
}
