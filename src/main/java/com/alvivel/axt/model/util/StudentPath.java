package com.alvivel.axt.model.util;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.Student;
import com.j256.ormlite.table.DatabaseTable;

/**
 * Route of the students of a class; its answers are students, stored with the students.
 */
@RouteInfo(path = "students")
@DatabaseTable(tableName = "AXTStudent")
public class StudentPath extends Student {
}
