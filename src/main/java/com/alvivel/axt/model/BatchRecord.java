/*
 * List of strings routed to clazzroom_records/batch; getId returns null because the batch has no
 * id.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;

import java.util.ArrayList;

@RouteInfo(path = "clazzroom_records/batch")
public class BatchRecord extends ArrayList<String> implements Routeable<String> {

	@Override
	public String getId() {
		return null;
	}
}
