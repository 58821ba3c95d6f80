/*
 * A comment stored in the AXTComment table and routed under clazz_work_comments.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTComment")
@RouteInfo(path = "clazz_work_comments")
public class ClazzWorkComment extends Comment {

}
