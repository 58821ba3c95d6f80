/*
 * Event typed on HomeWork that identifies one homework by its clazz_id and homework_id strings.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.HomeWork;

public class Get_clazz_home_work_by_id_request extends
		AbstractEvent<HomeWork> {

	public String clazz_id;
	public String homework_id;

	public Get_clazz_home_work_by_id_request() {}

}
