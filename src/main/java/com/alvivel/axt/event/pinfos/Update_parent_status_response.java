/*
 * Event typed on Parent that declares no fields and relies entirely on what AbstractEvent
 * provides.
 */
package com.alvivel.axt.event.pinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Parent;

public class Update_parent_status_response extends AbstractEvent<Parent> {
}
