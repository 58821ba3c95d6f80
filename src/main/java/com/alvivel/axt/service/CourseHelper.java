/*
 * Issues course, category and class-course requests. For responses that carry related data, it
 * persists that data locally before dispatching. Plain list lookups (schedules, categories,
 * courses of a category, arranged units) build a request and dispatch it with no callback. The
 * class-course methods receive a ClazzWithUnits, upsert its accessible visa infos and homework
 * arranged-at entries, update the class's course data, then dispatch the Clazz.
 * saveCourseAndCategory writes a course and its category through exec without a network call.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.HomeworkArrangedAtManager;
import com.alvivel.axt.ext.app.data.remote.CoursesRemoteManager;
import com.alvivel.axt.model.Category;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseSchedule;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.ClazzWithUnits;
import com.google.common.base.Strings;

public class CourseHelper extends BaseHelper<Course> {
  public void getScheduleList(String courseId) {
    // The course id scopes the schedule list through of(Course.class, ...). Unlike the category
    // and course lists below, this request is marked skipSyncDB.
    RequestObject<CourseSchedule> requestObject =
        RequestObject.make(CourseSchedule.class)
            .of(Course.class, courseId)
            .queryParam("timestamp", "0")
            .setWithRootKey(true)
            .list()
            .skipSyncDB();

    dispatchRemoteEvent(requestObject);
  }

  public void getCategories(String schoolId) {
    RequestObject<Category> requestObject =
        RequestObject.make(Category.class).list().setWithRootKey(true);
    // school_id is added only when the id is non-null and non-empty; otherwise the request goes
    // out without that filter.
    if (!Strings.isNullOrEmpty(schoolId)) {
      requestObject.queryParam("school_id", schoolId);
    }
    dispatchRemoteEvent(requestObject);
  }

  public void getCoursesByCategoryId(String categoryId, String schoolId) {
    RequestObject<Course> requestObject =
        RequestObject.make(Course.class).of(Category.class, categoryId).list().setWithRootKey(true);
    // Same optional school filter as getCategories, applied on top of the category scope.
    if (!Strings.isNullOrEmpty(schoolId)) {
      requestObject.queryParam("school_id", schoolId);
    }
    dispatchRemoteEvent(requestObject);
  }

  public void getCourseByIdRemote(final String courseId) {
    dispatchRemoteEvent(
        CoursesRemoteManager.createRequestObject2GetCourseById(courseId),
        new HelperInnerCallback<Course>() {
          @Override
          public void call(Course courseRemote) {
            // The course is saved with its category before listeners see it, so a handler reading
            // local storage finds the fresh copy.
            CourseManager.getInstance().saveCourseAndCategory(courseRemote);
            dispatch(courseRemote);
          }
        });
  }

  public void getClazzCourses(final String clazzId) {
    dispatchRemoteEvent(
        CoursesRemoteManager.getClazzCourses(clazzId),
        new HelperInnerCallback<ClazzWithUnits>() {
          @Override
          public void call(ClazzWithUnits clazzWithUnit) {
            // The response must carry a non-null Clazz, because its courses are read below.
            Clazz clazz = clazzWithUnit.getClazz();
            AccessibleVisaInfoManager.getInstance()
                .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
            HomeworkArrangedAtManager.getInstance()
                .createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());

            // The local class row is chosen by the clazzId argument, not by the id inside the
            // response.
            ClazzManager.getInstance().updateClazzCourseRelatedInfo(clazzId, clazz);
            // Each course the response lists for the class is upserted, so the local course table
            // covers every course the class row now refers to.
            CourseManager.getInstance().createOrUpdateList(clazz.getCourses());
            dispatch(clazz);
          }
        });
  }

  public void deleteClazzCourse(final String clazzId, final String courseId) {
    dispatchRemoteEvent(
        CoursesRemoteManager.deleteClazzCourse(clazzId, courseId),
        new HelperInnerCallback<DataMap>() {
          @Override
          public void call(DataMap dataMap) {
            // On success the course id is removed from the class's local id list, using the ids
            // passed in, because the response is only a DataMap.
            ClazzManager.getInstance().updateClazzCourseIdsAfterRemoveCourse(clazzId, courseId);
            dispatch(dataMap);
          }
        });
  }

  public void addClazzCourse(final String clazzId, final String courseId) {
    dispatchRemoteEvent(
        CoursesRemoteManager.addClazzCourse(clazzId, courseId),
        new HelperInnerCallback<ClazzWithUnits>() {
          @Override
          public void call(ClazzWithUnits clazzWithUnit) {
            Clazz clazz = clazzWithUnit.getClazz();
            // The local course id list of the class is overwritten with the list from the
            // response's Clazz.
            ClazzManager.getInstance().updateCourseIds(clazzId, clazz.getCourseIds());
            AccessibleVisaInfoManager.getInstance()
                .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
            HomeworkArrangedAtManager.getInstance()
                .createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());
            Course addedCourse = clazz.getCourse();
            // The response may carry no added course. In that case only the id list and the
            // related visa and arranged-at entries are stored.
            if (addedCourse != null) {
              CourseManager.getInstance().createOrUpdate(clazz.getCourse());
            }
            dispatch(clazz);
          }
        });
  }

  public void getClazzHomeWorkArrangedUnitsRemote(final String clazzId) {
    // No callback: nothing is written locally by this helper for this request.
    dispatchRemoteEvent(
        CoursesRemoteManager.createRequestObject2GetClazzHomeWorkArrangedUnits(clazzId));
  }

  public void getCourseDetail(final String clazzId, final String courseId) {
    dispatchRemoteEvent(
        CoursesRemoteManager.getCourseDetail(clazzId, courseId),
        new HelperInnerCallback<ClazzWithUnits>() {
          @Override
          public void call(ClazzWithUnits clazzWithUnit) {
            // Unlike getClazzCourses, neither the class row nor its courses are updated here; only
            // visa and arranged-at entries are stored.
            AccessibleVisaInfoManager.getInstance()
                .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
            HomeworkArrangedAtManager.getInstance()
                .createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());
            dispatch(clazzWithUnit.getClazz());
          }
        });
  }

  public void saveCourseAndCategory(final Course course) {
    exec(
        new Runnable() {
          @Override
          public void run() {
            // The category is written first, then the course with its relations, so the course's
            // category already exists locally when the course is saved.
            CategoryManager.getInstance().createOrUpdate(course.getCategory());
            CourseManager.getInstance().saveCourseWithRelations(course);
          }
        });
  }
}
