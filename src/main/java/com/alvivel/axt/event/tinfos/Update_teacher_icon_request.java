/*
 * Request event typed by Resource that adds a single icon_id string.
 */
package com.alvivel.axt.event.tinfos;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

public class Update_teacher_icon_request extends AbstractEvent<Resource> {
	public String icon_id;
}
