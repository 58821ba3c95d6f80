/*
 * Event typed on ClazzWork that carries a clazz_id, a work_id and a map of string keys to Float
 * scores.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

import java.util.Map;

public class Update_clazz_work_by_id_request extends AbstractEvent<ClazzWork> {

    public String clazz_id;
	public String work_id;
    public Map<String, Float> scores;

}
