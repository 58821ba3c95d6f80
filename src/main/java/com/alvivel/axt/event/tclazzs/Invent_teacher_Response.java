/*
 * Event typed on DataMap that declares no fields of its own.
 */
package com.alvivel.axt.event.tclazzs;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.DataMap;

public class Invent_teacher_Response extends AbstractEvent<DataMap> {

}
