/*
 * Event typed on ClazzWork that declares no fields of its own.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

public class Update_clazz_work_by_id_response extends AbstractEvent<ClazzWork> {

}
