/*
 * Deprecated join record linking a teacher to a class, with both linked objects auto-refreshed by
 * ORMLite when loaded.
 */
package com.alvivel.axt.ext.app.model;

import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;
import com.j256.ormlite.field.DatabaseField;

import java.sql.SQLException;

@Deprecated
public class TeacherClazz extends Clazz {

  /**
   * These names match the column names ORMLite derives for the teacher and clazz foreign fields.
   */
  public static final String TEACHER_ID_NAME = "teacher_id";
  public static final String CLAZZ_ID_NAME = "clazz_id";

  @DatabaseField(id = true)
  public Integer id;

  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  public Teacher teacher;

  @DatabaseField(foreign = true, foreignAutoRefresh = true)
  public Clazz clazz;

  public TeacherClazz() {

  }

  public TeacherClazz(Teacher teacher, Clazz clazz) {
    super();
    this.teacher = teacher;
    this.clazz = clazz;
  }

  /**
   * Builds a teacher that carries only its id and loads the class by id through ClazzManager; a
   * failed query throws SQLException.
   */
  public TeacherClazz(Integer teacherId, String clazzId) throws SQLException {
    TeacherManager.getInstance();
    ClazzManager cManager = ClazzManager.getInstance();

    teacher = new Teacher();
    teacher.id = teacherId;

    clazz = cManager.queryForId(clazzId);

  }

}
