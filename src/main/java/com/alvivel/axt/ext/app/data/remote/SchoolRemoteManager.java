/*
 * Provides static builders for School list requests. The caller must dispatch them.
 */
package com.alvivel.axt.ext.app.data.remote;

import com.alvivel.axt.ext.app.data.RequestObject;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.BaseHelper;

import java.util.List;

public class SchoolRemoteManager extends BaseRemoteManager {
    public SchoolRemoteManager(BaseHelper helper) {
        super(helper);
    }

    /**
     * 根据ID查找学校
     */
    public static RequestObject<School> getByIds(List<String> schoolIds) {
        // The id list is sent as one ids query parameter, and the reply is wrapped with a root
        // key.
        return RequestObject.make(School.class).queryParam("ids", schoolIds).list()
                .setWithRootKey(true);
    }

    /**
     * 获取学校列表，可按地区ID、学校类型或多个ID过滤
     */
    public static RequestObject createRequestObject2GetSchools(Integer areaId, Integer type,
            List<String> ids) {
        // The three filters are each added as query params, and root-key wrapping is set before
        // list().
        return RequestObject.make(School.class)
                .queryParam("area_id", areaId)
                .queryParam("type", type)
                .queryParam("ids", ids)
                .setWithRootKey(true)
                .list();
    }
}
