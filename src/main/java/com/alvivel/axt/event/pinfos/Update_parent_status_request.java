/*
 * Event typed on Parent that adds one string field, embedded, whose initial value is "children".
 */
package com.alvivel.axt.event.pinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Parent;

public class Update_parent_status_request extends AbstractEvent<Parent> {
    public String embedded = "children" ;
}
