/*
 * Loads the teacher's class list from the server for requests addressed to this subscriber. After
 * the belongTo check, the request's versionStamp is copied onto the shared response, and a
 * TeacherHelper is wired to the success and error names and started. The resulting list, or the
 * helper error, is posted in that response. On success the response is addressed to the
 * database-package subscriber of the same name.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Get_clazz_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_list_response;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_clazz_list extends BaseSubscriber {
    Get_clazz_list_response responseEvent = new Get_clazz_list_response();

    public static final String GET_CLAZZ_LIST = "GET_CLAZZ_LIST";

    @OnEvent(GET_CLAZZ_LIST)
    public void setGetClazzList(List<Clazz> clazz) {
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.tclazzs.Get_clazz_list.class;
        postEvent(responseEvent.setDataToResponseEvent(clazz));
    }

    public static final String GET_CLAZZ_LIST_ERR = "GET_CLAZZ_LIST_ERR";

    @OnEvent(GET_CLAZZ_LIST_ERR)
    public void setGetClazzListErr(HelperError helperError) {
        postEvent(responseEvent.setErrMsgToResponseEvent(helperError));
    }

    public void onEvent(Get_clazz_list_request event) {
        if (!event.belongTo(this)) {
            LogUtil.d("事件skip：" + event.toString() + "," + event.belongTo(this));
            return;
        }

        // Copied before the remote call so the later response, on either path, carries the stamp;
        // because the response is shared, overlapping requests leave the latest request's stamp in
        // place.
        responseEvent.versionStamp = event.versionStamp;
        TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_LIST);
        helper.setErrorCallbackEvent(GET_CLAZZ_LIST_ERR);
        // The request's embedded value is passed to the remote call unchanged.
        helper.getClazzListRemote(event.embedded);
    }
}
