/*
 * Fetches one class work by class and work id for requests addressed to this subscriber. onEvent
 * keeps the accepted request in a field, copies its versionStamp onto the shared response, and
 * starts the remote call on a ClazzWorkHelper. On success the stored request object is addressed
 * to the database-package subscriber, and the result of its own setDataToResponseEvent is posted.
 * On failure the helper error is posted through responseEvent.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_by_id_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.service.ClazzWorkHelper;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Get_clazz_work_by_id extends BaseSubscriber {
    Get_clazz_work_by_id_response responseEvent = new Get_clazz_work_by_id_response();
    /**
     * Assigned by onEvent before the remote call starts; the success handler dereferences it, so
     * it must be set before a success event arrives.
     */
    Get_clazz_work_by_id_request request;

    public static final String GET_CLAZZ_WORK_BY_ID = "GET_CLAZZ_WORK_BY_ID";

    @OnEvent(GET_CLAZZ_WORK_BY_ID)
    public void setGetClazzWorkById(ClazzWork clazzWork) {
        // The destination and data go on the stored request object; responseEvent and the
        // versionStamp copied onto it are not touched on this path.
        request.destinationSubscriber = com.alvivel.axt.subscriber.db.tclazzs.Get_clazz_work_by_id.class;
        postEvent(request.setDataToResponseEvent(clazzWork));
    }

    public static final String GET_CLAZZ_WORK_BY_ID_ERR = "GET_CLAZZ_WORK_BY_ID_ERR";

    @OnEvent(GET_CLAZZ_WORK_BY_ID_ERR)
    public void setGetClazzWorkByIdErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Get_clazz_work_by_id_request event) {
        if (!event.belongTo(this)) {
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }

        this.request = event;
        responseEvent.versionStamp = event.versionStamp;
        final ClazzWorkHelper helper = HelperCenter.get(ClazzWorkHelper.class, this, GET_CLAZZ_WORK_BY_ID);
        helper.setErrorCallbackEvent(GET_CLAZZ_WORK_BY_ID_ERR);
        // The helper takes model objects, so a bare ClazzWork and Clazz are built that carry only
        // their ids.
        ClazzWork clazzWork = new ClazzWork();
        clazzWork.setId(event.work_id);
        Clazz clazz = new Clazz();
        clazz.setId(event.clazz_id);
        helper.getClazzWorkByIdRemote(clazzWork, clazz);
    }
}
