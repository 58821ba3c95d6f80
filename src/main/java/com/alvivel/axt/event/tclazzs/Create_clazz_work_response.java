/*
 * Event typed on ClazzWork that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.ClazzWork;

public class Create_clazz_work_response extends AbstractEvent<ClazzWork> {

}
