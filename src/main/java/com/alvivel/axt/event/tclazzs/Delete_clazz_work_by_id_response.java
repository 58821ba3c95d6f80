/*
 * Event typed on ClazzWork that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

public class Delete_clazz_work_by_id_response extends AbstractEvent<ClazzWork> {

}
