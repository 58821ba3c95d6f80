/*
 * Request event typed by a List of Resource that carries a list of id strings.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.util.List;

public class Get_upload_by_id_array_request extends AbstractEvent<List<Resource>> {
	public List<String> ids;
}
