/*
 * Builds school list requests, either from an area, ownership and level or from raw area, type and
 * id filters, and passes them to the helper's remote dispatch.
 */
package com.alvivel.axt.service;

import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.ext.app.data.remote.SchoolRemoteManager;
import com.alvivel.axt.model.School;
import com.google.common.collect.ImmutableMap;

import java.util.List;

public class SchoolHelper extends BaseHelper<School> {

  public void getSchools(int areaID, boolean isPublic, CreateClazzActivity.SchoolLevel level) {
    // The school type parameter is one code derived from the public flag and the level together.
    RequestObject<School> getSchoolsRequest =
        RequestObject.make(School.class)
            .queryParams(
                ImmutableMap.of("area_id", areaID, School.FIELD_SCHOOL_TYPE,
                    School.getTypeCode(isPublic, level))).list().setWithRootKey(true);

    dispatchRemoteEvent(getSchoolsRequest);
  }

  public void getSchoolsRemote(Integer areaId, Integer type, List<String> ids) {
    dispatchRemoteEvent(SchoolRemoteManager.createRequestObject2GetSchools(areaId, type, ids));
  }
}
