/*
 * Request event for the Parent record; links defaults to children.
 */
package com.alvivel.axt.event.pinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Parent;

public class Get_parent_info_request extends AbstractEvent<Parent> {
    public String links = "children";
}
