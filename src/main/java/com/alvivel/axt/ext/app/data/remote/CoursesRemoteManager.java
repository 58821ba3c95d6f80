/*
 * Static builders for a teacher's per-class course and unit requests, plus a course lookup by id
 * that getCourseById dispatches. The add, delete and detail builders target CourseForRoute under
 * the class and teacher. They read replies as ClazzWithUnits, except the delete, which reads
 * DataMap.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Course;
import com.alvivel.axt.model.CourseUnit;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.dto.ClazzWithUnits;
import com.alvivel.axt.model.util.CourseForRoute;
import com.alvivel.axt.service.BaseHelper;

public class CoursesRemoteManager extends BaseRemoteManager {

    public CoursesRemoteManager(BaseHelper baseHelper) {
        super(baseHelper);
    }

    public static RequestObject createRequestObject2GetClazzHomeWorkArrangedUnits(String clazzId) {
        return RequestObject.make(CourseUnit.class).of(Clazz.class, clazzId).of(Teacher.class).list();
    }

    /**
     * Fetches the class itself with the homework_courses custom action and reads the reply as
     * ClazzWithUnits.
     */
    public static RequestObject getClazzCourses(String clazzId) {
        return RequestObject.make(Clazz.class).of(Teacher.class).instance(clazzId)
                .setCustomAction("homework_courses").setResultClass(ClazzWithUnits.class).skipSyncDB();
    }

    public static RequestObject deleteClazzCourse(String clazzid, String courseid) {
        return RequestObject.make(CourseForRoute.class, courseid).of(Clazz.class, clazzid).of(Teacher.class)
                .setResultClass(DataMap.class)
                .delete().skipSyncDB();
    }

    /**
     * The delete carries the course id in the route, but the add sends it in the JSON body as
     * course_id.
     */
    public static RequestObject addClazzCourse(String clazzid, String courseid) {
        return RequestObject.make(CourseForRoute.class).of(Clazz.class, clazzid).of(Teacher.class)
                .addJsonPrarm("course_id", courseid)
                .create().setResultClass(ClazzWithUnits.class).skipSyncDB();
    }

    /**
     * This builder does not call skipSyncDB, unlike getClazzCourses and the add, delete and detail
     * builders.
     */
    public static RequestObject createRequestObject2GetCourseById(String courseId) {
        return RequestObject.make(Course.class).instance(courseId);
    }

    public static RequestObject getCourseDetail(String clazzId, String courseId) {
        return RequestObject.make(CourseForRoute.class).of(Clazz.class, clazzId).of(Teacher.class)
                .instance(courseId).setResultClass(ClazzWithUnits.class).skipSyncDB();
    }

    public void getCourseById(String courseId) {
        dispatchRemoteWithRequestObject(createRequestObject2GetCourseById(courseId));
    }

}
