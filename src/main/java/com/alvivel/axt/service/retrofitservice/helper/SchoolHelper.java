/*
 * Fetches school lists from the API service, stores each received list locally through the
 * SchoolManager from ManagerFactory, then passes the same list on through dispatch.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.ext.app.data.local.ManagerFactory;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.HelperInnerCallback;
import com.google.common.collect.ImmutableMap;

import java.util.List;

public class SchoolHelper extends AxtBaseHelper {
    public void getSchoolsByMap(
        int areaId, boolean isPublicSchool,
        CreateClazzActivity.SchoolLevel schoolLevel) {
        // The query map holds exactly two keys: the area id and a type code that
        // School.getTypeCode builds from the public flag and the school level.
        sendRequest(
            getApiService().getSchoolsByMap(ImmutableMap.of("area_id", areaId, School.FIELD_SCHOOL_TYPE,
                School.getTypeCode(isPublicSchool, schoolLevel))),
            new HelperInnerCallback<List<School>>() {
                @Override public void call(List<School> schoolList) {
                    // Storing runs before dispatch, so code reacting to the dispatched list can
                    // already read these schools locally.
                    ManagerFactory.getInstance(SchoolManager.class).createOrUpdateList(schoolList);
                    dispatch(schoolList);
                }
            });
    }

    public void getSchools(final Integer areaId, final Integer type, final List<String> ids) {
        // The boxed parameters let callers pass null filters, which are handed to getSchools
        // unchanged.
        sendRequest(
                getApiService().getSchools(areaId, type, ids), new HelperInnerCallback<List<School>>() {
                    @Override
                    public void call(List<School> schools) {
                        // Same store-then-dispatch order as in getSchoolsByMap.
                        ManagerFactory.getInstance(SchoolManager.class).createOrUpdateList(schools);
                        dispatch(schools);
                    }
                });

    }
}
