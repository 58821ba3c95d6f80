package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;

/**
 * A child of the current parent, reached under the parent's "children" route.
 */
@RouteInfo(path = "children")
public class ParentChildren extends Student {
}
