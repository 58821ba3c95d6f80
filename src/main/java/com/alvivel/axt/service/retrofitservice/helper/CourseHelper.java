/*
 * Fetches, adds and removes a class's courses through the API and folds each reply into the local
 * managers for accessible visa info, homework arrangement times, classes, courses and categories.
 * Most replies are ClazzWithUnits objects, whose visa and arranged-at lists are saved before the
 * class or course data. Local writes happen only inside success callbacks, after which the class,
 * the raw reply or the course is dispatched.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.ext.app.data.local.AccessibleVisaInfoManager;
import com.alvivel.axt.ext.app.data.local.CategoryManager;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.ext.app.data.local.CourseManager;
import com.alvivel.axt.ext.app.data.local.HomeworkArrangedAtManager;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.ClazzWithUnits;
import com.alvivel.axt.service.HelperInnerCallback;

public class CourseHelper extends AxtBaseHelper {

    /**
     * Saves the whole reply: visa info, arranged-at times, the class's course-related fields and
     * every course in the class, then dispatches the remote class.
     */
    public void getClazzCourses(final String clazzId) {
        sendRequest(getApiService().getClazzCourses("~", clazzId),
                new HelperInnerCallback<ClazzWithUnits>() {
                    @Override
                    public void call(ClazzWithUnits clazzWithUnit) {
                        Clazz clazzRemote = clazzWithUnit.getClazz();
                        AccessibleVisaInfoManager.getInstance()
                                .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
                        HomeworkArrangedAtManager.getInstance().createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());
                        // The class is updated under the requested clazzId, not an id read from
                        // the reply.
                        ClazzManager.getInstance().updateClazzCourseRelatedInfo(clazzId, clazzRemote);
                        CourseManager.getInstance().createOrUpdateList(clazzRemote.getCourses());
                        dispatch(clazzRemote);
                    }
                });
    }

    /**
     * After the server removes the course, only the class's list of course ids is changed locally;
     * the course row itself is left alone.
     */
    public void deleteClazzCourse(final String clazzId, final String courseId) {
        sendRequest(getApiService().deleteClazzCourse("~", clazzId, courseId),
            new HelperInnerCallback<DataMap>() {
                @Override
                public void call(DataMap dataMap) {
                    ClazzManager.getInstance().updateClazzCourseIdsAfterRemoveCourse(clazzId, courseId);
                    dispatch(dataMap);
                }
            });
    }

    public void addClazzCourse(final String clazzId, final String courseId) {
        sendRequest(getApiService().addClazzCourse("~", clazzId, courseId),
            new HelperInnerCallback<ClazzWithUnits>() {
                @Override
                public void call(ClazzWithUnits clazzWithUnit) {
                    Clazz clazz = clazzWithUnit.getClazz();
                    // The class's course ids are replaced with the server's list under the
                    // requested clazzId.
                    ClazzManager.getInstance().updateCourseIds(clazzId, clazz.getCourseIds());
                    AccessibleVisaInfoManager.getInstance()
                            .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
                    HomeworkArrangedAtManager.getInstance().createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());
                    Course addedCourse = clazz.getCourse();
                    // The reply may carry no single course, so the course row is written only when
                    // one is present.
                    if(addedCourse != null) {
                        CourseManager.getInstance().createOrUpdate(clazz.getCourse());
                    }
                    dispatch(clazz);
                }
            });
    }

    /**
     * Only the visa info and arranged-at lists are saved; the class in the reply is dispatched
     * without being stored.
     */
    public void getClazzDetail(final String clazzId, final String courseId) {
        sendRequest(getApiService().getCourseDetail("~", clazzId, courseId),
            new HelperInnerCallback<ClazzWithUnits>() {
                @Override
                public void call(ClazzWithUnits clazzWithUnit) {
                    AccessibleVisaInfoManager.getInstance()
                            .createOrUpdateAccessibleList(clazzWithUnit.getAccessibleVisaInfos());
                    HomeworkArrangedAtManager.getInstance().createOrUpdateArrangedAtList(clazzWithUnit.getHomeworkArrangedAts());

                    dispatch(clazzWithUnit.getClazz());
                }
            });
    }

    /**
     * Unlike the other calls this request takes no "~" path argument; the course and its category
     * are saved together before dispatch.
     */
    public void getCourseByIdRemote(String id) {
        sendRequest(getApiService().getCourseByIdRemote(id), new HelperInnerCallback<Course>() {
            @Override
            public void call(Course courseRemote) {
                CourseManager.getInstance().saveCourseAndCategory(courseRemote);
                dispatch(courseRemote);
            }
        });
    }

    /**
     * Purely local: no request and no dispatch. The work is handed to exec, the category is saved
     * before the course with its relations, and nothing is reported back to the caller.
     */
    public void saveCourseAndCategory(final Course course) {
        exec(new Runnable() {
            @Override
            public void run() {
                CategoryManager.getInstance().createOrUpdate(course.getCategory());
                CourseManager.getInstance().saveCourseWithRelations(course);
            }
        });
    }
}
