/*
 * Builds requests for classes: fetching one by id or by join code with chosen links, dropping a
 * child's class, listing fans of a homework result, creating a class and listing activities for
 * several classes. Static builders return requests for the caller to dispatch, while the instance
 * methods dispatch them through the base manager's callbacks.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.Fan;
import com.alvivel.axt.model.HomeWorkResult;
import com.alvivel.axt.model.HomeworkPackageGroupResult;
import com.alvivel.axt.model.ParentChildren;
import com.alvivel.axt.model.Teacher;
import com.alvivel.axt.model.dto.HomeworkDTO;
import com.alvivel.axt.service.BaseHelper;
import com.google.common.collect.Lists;

import java.util.Set;

public class ClazzRemoteManager extends BaseRemoteManager {
    public ClazzRemoteManager(BaseHelper helper) {
        super(helper);
    }

    /**
     * Fetches a single instance with a fixed links value naming students, teachers, schools,
     * courses and teacher_icons.
     */
    public static RequestObject<Clazz> getByIdWithCourse(String clazzId) {
        return RequestObject.make(Clazz.class).
                queryParam(QUERY_PARAM_LINKS, "students,teachers,schools,courses,teacher_icons")
                .instance(clazzId);
    }

    public static RequestObject createRequestObject2GetClazzById(String clazzId, String links) {
        return RequestObject.make(Clazz.class).queryParam(
                QUERY_PARAM_LINKS, links).instance(clazzId);
    }

    /**
     * A code lookup is sent as a list request with the code as a query parameter, not as an
     * instance id.
     */
    public static RequestObject createRequestObject2GetClazzByCode(String code) {
        return RequestObject.make(Clazz.class).queryParam("code", code).queryParam(QUERY_PARAM_LINKS,
                "schools,courses,teachers").list();
    }

    /**
     * Deletes with the class as the model, chained under ParentChildren by passport id; the result
     * class is set to DataMap rather than Clazz.
     */
    public RequestObject<Clazz> createRequestObject2DropClazz(Clazz clazz, String passportId) {
        return RequestObject.make(Clazz.class)
                .of(ParentChildren.class, passportId)
                .model(clazz)
                .delete()
                .setResultClass(DataMap.class);
    }

    public void dropClazz(Clazz clazz, String passportId) {
        dispatchRemoteWithRequestObject(createRequestObject2DropClazz(clazz, passportId));
    }

    public void getClazzById(String clazzId, String links) {
        dispatchRemoteWithRequestObject(createRequestObject2GetClazzById(clazzId, links));
    }

    /**
     * The of() calls run from HomeworkPackageGroupResult out to Clazz, each with its own id, which
     * is the reverse of the argument order.
     */
    public void getFans(String clazzId, String homeworkId, String homeworkResultId,
                        String homeworkPackageGroupResultId) {

        RequestObject ro = RequestObject.make(Fan.class)
                .of(HomeworkPackageGroupResult.class, homeworkPackageGroupResultId)
                .of(HomeWorkResult.class, homeworkResultId)
                .of(HomeworkDTO.class, homeworkId)
                .of(Clazz.class, clazzId)
                .list()
                .skipSyncDB();
        dispatchRemoteWithRequestObject(ro);
    }


    /**
     * Chains Teacher with the same "~" id that the BindedParent request uses, and sets skipSyncDB.
     */
    public void createClazz(Clazz clazz) {
        RequestObject<Clazz> requestObject = RequestObject.make(Clazz.class)
                .of(Teacher.class, "~")
                .model(clazz)
                .create()
                .skipSyncDB();
        dispatchRemoteWithRequestObject(requestObject);
    }

    /**
     * Clazz is chained with a null id, and the set is copied into a list for the clazz_ids
     * parameter, so the ids keep the set's iteration order and an empty set gives an empty list.
     */
    public void getClazzActivities(Set<String> clazzIds) {
        RequestObject requestObject = RequestObject.make(ClazzActivity.class)
                .of(Clazz.class, null)
                .of(Teacher.class)
                .queryParam("clazz_ids", Lists.newArrayList(clazzIds))
                .list();
        dispatchRemoteWithRequestObject(requestObject);
    }
}
