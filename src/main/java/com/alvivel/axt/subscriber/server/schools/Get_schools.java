/*
 * Fetches schools from the server for the area and ids in a Get_schools_request and posts a
 * Get_schools_response. A successful list is routed to the db-side Get_schools. A failure posts
 * the HelperError, and this class sets no destination for it. Requests addressed to another
 * subscriber are logged and dropped.
 */
package com.alvivel.axt.subscriber.server.schools;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.model.School;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.SchoolHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_schools extends BaseSubscriber {

    public static final String GET_SCHOOLS = "GET_SCHOOLS";
    public static final String GET_SCHOOLS_ERR = "GET_SCHOOLS_ERR";

    Get_schools_response responseEvent = new Get_schools_response();

    public void onEvent(Get_schools_request event) {
        
        if(!event.belongTo(this)){
            LogUtil.d("事件skip："+event.toString()+","+event.belongTo(this));
            return;
        }
        
        // Copied before the remote call so the reply, which is posted later from a callback,
        // carries the stamp of the request that started it.
        responseEvent.versionStamp = event.versionStamp;
        SchoolHelper gh = HelperCenter.get(SchoolHelper.class, this, GET_SCHOOLS);
        gh.setErrorCallbackEvent(GET_SCHOOLS_ERR);
        // The second argument is null; area_id and ids come straight from the request.
        gh.getSchoolsRemote(event.area_id, null, event.ids);
    }

    @OnEvent(GET_SCHOOLS)
    public void setGetSchools(List<School> data) {
        responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.schools.Get_schools.class;
        postEvent(responseEvent.setDataToResponseEvent(data));
    }

    @OnEvent(GET_SCHOOLS_ERR)
    public void setGetSchoolsErr(HelperError errMsg) {
        postEvent(responseEvent.setErrMsgToResponseEvent(errMsg));
    }
}
