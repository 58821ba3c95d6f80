/*
 * Deletes one class work, named by class id and work id, on the server and posts a
 * Delete_clazz_work_by_id_response. On success the DataMap the helper returns is dropped and the
 * response is filled with null data. On failure the HelperError is posted.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Delete_clazz_work_by_id_response;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Delete_clazz_work_by_id extends BaseSubscriber {

    public static final String DELETE_CLAZZ_WORK_BY_ID = "DELETE_CLAZZ_WORK_BY_ID";
    public static final String DELETE_CLAZZ_WORK_BY_ID_ERR = "DELETE_CLAZZ_WORK_BY_ID_ERR";

    Delete_clazz_work_by_id_response responseEvent = new Delete_clazz_work_by_id_response();

    public void onEvent(Delete_clazz_work_by_id_request requestEvent) {
        TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, DELETE_CLAZZ_WORK_BY_ID);
        teacherHelper.setErrorCallbackEvent(DELETE_CLAZZ_WORK_BY_ID_ERR);
        teacherHelper.deleteClazzWorkByIdRemote(requestEvent.clazz_id, requestEvent.work_id);
    }

    @OnEvent(DELETE_CLAZZ_WORK_BY_ID)
    public void setDeleteClazzWorkById(DataMap data) {
        // Because null is passed, the reply carries no payload; readers should take success from
        // its status, not from its data.
        postEvent(responseEvent.setDataToResponseEvent(null));
    }

    @OnEvent(DELETE_CLAZZ_WORK_BY_ID_ERR)
    public void setDeleteClazzWorkByIdErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
