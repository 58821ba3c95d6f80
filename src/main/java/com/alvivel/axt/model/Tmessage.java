/*
 * Adds only the route path "tmessages" to NotificationMessage and declares no members.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;

@RouteInfo(path = "tmessages")
public class Tmessage extends NotificationMessage {

}
