/*
 * Builds requests for classes reached through Teacher, and for ClazzWork and its comments reached
 * through ClazzOfTeacher. Static builders only return requests, while the instance methods
 * dispatch them with the base manager's callbacks.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzOfTeacher;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.Comment;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.service.BaseHelper;

import org.apache.commons.lang3.StringUtils;

public class ClazzOfTeacherRemoteManager extends BaseRemoteManager {

    /**
     * Comma-separated links value used by getWithTeacherCourseSchool; it is a public static field
     * that is not final, so reassigning it changes every later call.
     */
    public static String EMBED_TEACHER_COURSE = "teachers,courses,schools";

    public <H extends BaseHelper> ClazzOfTeacherRemoteManager(H helper) {
        super(helper);
    }

    /**
     * Does not call skipSyncDB, unlike getClazzsForTeacher.
     */
    public static RequestObject<ClazzOfTeacher> getWithTeacherCourseSchool() {
        return embedded(RequestObject.make(Clazz.class).of(Teacher.class).list(),
                EMBED_TEACHER_COURSE);
    }

    public static RequestObject getClazzsForTeacher(String links) {
        RequestObject requestObject = RequestObject.make(Clazz.class).of(Teacher.class).list().skipSyncDB();
        // A null or blank links value leaves the links parameter out entirely instead of sending
        // it empty.
        if (StringUtils.isNotBlank(links)) {
            requestObject.queryParam(QUERY_PARAM_LINKS, links);
        }
        return requestObject;
    }

    public void getTeacherClazzs(String links) {
        dispatchRemoteWithRequestObject(getClazzsForTeacher(links));
    }

    public void syncCommentsByClazzIdByClazzWorkIdByPassportId(String clazzId, String clazzWorkId,
                                                               String passportId) {
        dispatchRemoteWithRequestObject(
                createRequestObject2SyncComments(clazzId, clazzWorkId, passportId));
    }

    /**
     * Chains Comment under ClazzWork and then ClazzOfTeacher, taking clazzWorkId before clazzId in
     * the chain; passportId is always added as passport_id, with no emptiness check.
     */
    public RequestObject createRequestObject2SyncComments(String clazzId, String clazzWorkId,
                                                          String passportId) {
        return RequestObject.make(Comment.class)
                .of(ClazzWork.class, clazzWorkId)
                .of(ClazzOfTeacher.class, clazzId)
                .queryParam(QUERY_PARAM_PASSPORT_ID, passportId)
                .setWithRootKey(true)
                .list()
                .skipSyncDB();
    }


    /**
     * Fetches one class by id under Teacher; embedded is sent as links without the blank check
     * that getClazzsForTeacher applies.
     */
    public void getClazzWithEmbedded(String clazzId, String embedded) {
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class).
                of(Teacher.class).instance(clazzId)
                .queryParam(QUERY_PARAM_LINKS, embedded);
        dispatchRemoteWithRequestObject(requestObject);
    }

    public void getClazzWorkByClazzIdByClazzWorkId(String clazzId, String clazzWorkId) {
        RequestObject<ClazzWork> requestObject = RequestObject.make(ClazzWork.class)
                .of(ClazzOfTeacher.class, clazzId)
                .instance(clazzWorkId)
                .setWithRootKey(true);
        dispatchRemoteWithRequestObject(requestObject);
    }
}
