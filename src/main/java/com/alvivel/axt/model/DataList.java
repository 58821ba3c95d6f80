/*
 * Untyped list routed to listdata; getId always returns null, so it carries no id.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.route.Routeable;

import java.util.ArrayList;

@RouteInfo(path = "listdata")
public class DataList extends ArrayList<Object> implements Routeable {
	@Override public Object getId() {
		return null;
	}
}
