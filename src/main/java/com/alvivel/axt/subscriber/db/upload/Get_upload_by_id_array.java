/*
 * Resolves a list of resource ids to stored resources off the calling thread and posts them back
 * in one response event. onEvent filters requests by ownership and hands the work to the shared
 * task executor. doProcess queries each id and keeps only those found. It then posts either a
 * success response with that list or a fail response carrying the exception message. The version
 * stamp is copied from the request so the requester can pair the two.
 */
package com.alvivel.axt.subscriber.db.upload;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.ext.app.data.local.ResourceManager;
import com.alvivel.axt.model.Resource;

import java.util.ArrayList;
import java.util.List;

public class Get_upload_by_id_array {

    public void onEvent(final Get_upload_by_id_array_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        // Lookups run on the executor so the thread delivering the event is not blocked; the
        // response therefore arrives later, from another thread.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    private void doProcess(Get_upload_by_id_array_request requestEvent) {
        Get_upload_by_id_array_response responseEvent = new Get_upload_by_id_array_response();
        responseEvent.versionStamp = requestEvent.versionStamp;
        try {
            List<Resource> list = new ArrayList<Resource>();
            // A null or empty id list yields an empty list with success status, not a failure.
            // Example: ids a, b, c where only b is stored gives a list holding one resource.
            if (requestEvent.ids != null && requestEvent.ids.size() > 0) {
                for (String id : requestEvent.ids) {
                    Resource res = ResourceManager.getInstance().queryForId(id);
                    if (res != null) {
                        list.add(res);
                    }
                }
            }
            responseEvent.wrap(requestEvent);
            responseEvent.data = list;
            responseEvent.statusCode = EventStatus.success;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }

}
