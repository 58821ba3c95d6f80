/*
 * Event typed on DataMap that adds nothing beyond its inherited members.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Invent_student_response extends AbstractEvent<DataMap> {

}
