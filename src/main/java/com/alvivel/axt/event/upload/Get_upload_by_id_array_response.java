/*
 * Response event typed by a List of Resource, declaring no members of its own.
 */
package com.alvivel.axt.event.upload;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.Resource;

import java.util.List;

public class Get_upload_by_id_array_response extends AbstractEvent<List<Resource>> {
}
