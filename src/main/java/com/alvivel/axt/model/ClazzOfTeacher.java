/*
 * Teacher-side view of a class, sharing the AXTClazz table but fetched from the "tclazzs" route.
 * It adds helpers that gather the distinct teachers of several classes and widen a list of this
 * subtype to List<Clazz>.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.model.util.ModelUtil;
import com.google.common.base.Function;
import com.google.common.collect.Sets;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;
import java.util.Set;

@RouteInfo(path = "tclazzs")
@DatabaseTable(tableName = "AXTClazz")
public class ClazzOfTeacher extends Clazz {
  public static List<Teacher> getTeachers(List<Clazz> clazzs) {
    // A HashSet removes a teacher who appears in several classes, going by Teacher's equals and
    // hashCode. The result order is not the order of the input.
    Set<Teacher> teachers = Sets.newHashSet();
    for (Clazz clazz : clazzs) {
      for (Teacher teacher : clazz.getTeachers()) {
        teachers.add(teacher);
      }
    }

    return new ArrayList<Teacher>(teachers);
  }

  public static List<Clazz> castToClazz(List<ClazzOfTeacher> clazzs) {
    // Each element is returned as it is, so the transform only changes the list's element type.
    return ModelUtil.listTransform(clazzs, new Function<ClazzOfTeacher, Clazz>() {
      @Override
      public Clazz apply(ClazzOfTeacher input) {
        return input;
      }
    });
  }

}
