/*
 * Response event typed to a single Parent, with no fields.
 */
package com.alvivel.axt.event.pinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Parent;

public class Get_parent_info_response extends AbstractEvent<Parent> {
}
