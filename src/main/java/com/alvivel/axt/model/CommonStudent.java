/*
 * Subclass of Student with no members of its own, bound to the students route and JSON root keys.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;

@RouteInfo(path = "students")
@HostRootKey(collectionRootKey = "students", rootKey = "student")
public class CommonStudent extends Student {
}
