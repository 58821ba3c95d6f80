/*
 * Handles an update-parent-status request by asking ParentHelper to push parent info to the
 * server, then posts a reply from one of two callbacks. HelperCenter.get binds the helper to this
 * subscriber with UPDATE_PARENT_INFO as its success event, and setErrorCallbackEvent names
 * UPDATE_PARENT_INFO_ERR for failures. The matching @OnEvent methods fill the shared responseEvent
 * and post it. On success the reply is routed on to the db-side subscriber of the same name.
 */
package com.alvivel.axt.subscriber.server.pinfos;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pinfos.Update_parent_status_request;
import com.alvivel.axt.event.pinfos.Update_parent_status_response;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Update_parent_status extends BaseSubscriber {

    public static final String UPDATE_PARENT_INFO = "UPDATE_PARENT_INFO";
    public static final String UPDATE_PARENT_INFO_ERR = "UPDATE_PARENT_INFO_ERR";

    /**
     * Both callbacks fill and post this one instance rather than building a new response per
     * request.
     */
    Update_parent_status_response responseEvent = new Update_parent_status_response();

    public void onEvent(Update_parent_status_request requestEvent) {
        
        // belongTo decides whether this instance is the target; if not, the event is logged and
        // ignored and no reply is posted.
        if(!requestEvent.belongTo(this)){
            LogUtil.d("事件skip："+requestEvent.toString()+","+requestEvent.belongTo(this));
            return;
        }
        

		setGetParentInfo(requestEvent);
    }

    @OnEvent(UPDATE_PARENT_INFO)
    public void setUpdateParentInfo(Parent data) {
        // Points the reply at the db-package Update_parent_status so the returned Parent goes on
        // to that subscriber.
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.pinfos.Update_parent_status.class;
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(UPDATE_PARENT_INFO_ERR)
    public void setUpdateParentInfoErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }

    private void setGetParentInfo(Update_parent_status_request requestEvent) {
        ParentHelper parentHelper = HelperCenter.get(ParentHelper.class, this, UPDATE_PARENT_INFO);
        parentHelper.setErrorCallbackEvent(UPDATE_PARENT_INFO_ERR);
        // No value from the request is passed; updateParentInfoRemote takes no arguments here.
        parentHelper.updateParentInfoRemote();
    }
}
