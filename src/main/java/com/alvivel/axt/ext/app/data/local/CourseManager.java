/*
 * Local store for Course rows that keeps each course's category, evaluation dimensions and units
 * in step with their own tables. On reads, the category object is filled in through
 * CategoryManager when only its id is known. On writes, the category id is copied from the
 * attached category, and stored dimension ids are kept when the incoming course carries none.
 * Units and their package groups are replaced by first deleting the rows keyed on the course or
 * unit id, then writing the new lists. The related entities handed to the base class are the
 * courses' non-null categories.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.HomeworkUnitGroup;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.List;

public class CourseManager extends BaseManager<Course, String> {

  protected CourseManager(Class<Course> dataClass) throws SQLException {
    super(dataClass);
  }

  public static CourseManager getInstance() {
    return (CourseManager) BaseManager.getInstance();
  }

  /**
   * Runs queryForId and then setCourseCategory, so an unknown id still gives null.
   */
  public Course getCourseWithCategory(String courseId) {
    return setCourseCategory(queryForId(courseId));
  }

  public Course setCourseCategory(Course course) {
    // The category is looked up only when no category object is attached and a non-empty category
    // id exists, so an attached category is never replaced.
    if (course != null && course.getCategory() == null && !Validator.isEmpty(course.getCategoryId())) {
      course.setCategory(CategoryManager.getInstance()
          .queryForId(course.getCategoryId()));
    }
    return course;
  }

  /**
   * The clazz's course is replaced by the stored course for its course id, and then its category
   * is filled in; clazz must not be null.
   */
  public Course setCourseCategoryByClazz(Clazz clazz) {
    clazz.setCourse(getInstance().queryForId(clazz.getCourseId()));
    return setCourseCategory(clazz.getCourse());
  }

  @Override
  protected void updateRelated(Course course) {
    // Passes the attached category, which may be null, to the base class's updateRelated.
    updateRelated(course.getCategory());
  }

  //保存的时候设置维度
  @Override
  public Dao.CreateOrUpdateStatus createOrUpdate(Course course) {
    // The stored copy is read first so that an incoming course without dimension ids does not
    // overwrite ids that were already saved.
    Course oldCourse = queryForId(course.getId());
    if (course.getEvaluationDimensionIds() == null
        && oldCourse != null
        && oldCourse.getEvaluationDimensionIds() != null) {
      course.setEvaluationDimensionIds(oldCourse.getEvaluationDimensionIds());
    }

    // Keeps the category id in step with the attached category; with no category attached, the
    // existing id is left as it is.
    if (course.getCategory() != null) {
      course.setCategoryId(course.getCategory().getId());
    }

    return super.createOrUpdate(course);
  }

  /**
   * The course is written before its category; a null course does nothing.
   */
  public void saveWithCategory(Course course) {
    if (course != null) {
      createOrUpdate(course);
      Category category = course.getCategory();
      if (category != null) {
        CategoryManager.getInstance().createOrUpdate(category);
      }
    }
  }

  @Override
  protected List<List<? extends Persistable>> getRelatedEntities(List<Course> courses) {
    // Holds a single inner list of categories; courses without one are skipped, so three courses
    // with one missing category give two entries.
    List<List<? extends Persistable>> result = Lists.newArrayList();
    List<Category> categories = Lists.newArrayList();
    for (Course course : courses) {
      if(course.getCategory() != null){
        categories.add(course.getCategory());
      }
    }
    result.add(categories);
    return result;
  }

  public void saveCourseAndCategory(Course course) {
    if (course != null) {
      getInstance().createOrUpdate(course);
      // createOrUpdate has already copied this same id from the attached category before writing
      // the course row.
      if (course.category != null) {
        course.setCategoryId(course.category.getId());
        CategoryManager.getInstance().createOrUpdate(course.category);
      }
    }
  }

  public void saveCourseWithRelations(Course course) {
    createOrUpdate(course);
    CourseUnitManager courseUnitManager = CourseUnitManager.getInstance();

    // The course's own unit list takes priority over its homework groups. When both are empty, no
    // units under the course are deleted. Deleting by course_id first removes units that are
    // missing from the new list.
    if (CollectionUtils.isNotEmpty(course.getCourseUnits())) {
      courseUnitManager.deleteAllEqualField("course_id", course.getId());
      saveCourseUnitList(course, course.getCourseUnits());
      savePackageGroupList(course.getCourseUnits());
    } else if (CollectionUtils.isNotEmpty(course.getHomeworkUnitGroups())) {
      courseUnitManager.deleteAllEqualField("course_id", course.getId());
      // All groups share the course, so the delete above runs once and each group's units and
      // package groups are then added.
      for (HomeworkUnitGroup homeworkUnitGroup : course.getHomeworkUnitGroups()) {
        saveCourseUnitList(course, homeworkUnitGroup.getHomeworkUnits());
        savePackageGroupList(homeworkUnitGroup.getHomeworkUnits());
      }
    }
  }

  /**
   * Writes every unit in the list through CourseUnitManager.createOrUpdateList.
   */
  private void saveCourseUnitList(Course course, List<CourseUnit> courseUnitList) {
    CourseUnitManager.getInstance().createOrUpdateList(courseUnitList);
  }

  private void savePackageGroupList(List<CourseUnit> courseUnitList) {
    HomeworkPackageGroupManager homeworkPackageGroupManager = HomeworkPackageGroupManager
        .getInstance();
    if (CollectionUtils.isNotEmpty(courseUnitList)) {
      for (CourseUnit courseUnit : courseUnitList) {
        // A unit's old package groups are removed by unit id before its current groups are
        // written, so groups that were dropped do not remain.
        homeworkPackageGroupManager
            .deleteAllEqualField("homework_unit_id", courseUnit.getId());
        homeworkPackageGroupManager
            .createOrUpdateList(courseUnit.getHomeworkPackageGroups());
      }
    }
  }

}
