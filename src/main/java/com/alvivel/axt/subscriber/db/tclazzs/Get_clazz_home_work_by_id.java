/*
 * Fetches one homework record from the local store by homework_id and posts it on the event bus.
 * onEvent filters with belongTo and passes accepted requests to the executor, where doProcess
 * runs. doProcess wraps the response around the request and posts either success with the record
 * or fail with the exception message.
 */
package com.alvivel.axt.subscriber.db.tclazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_by_id_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_home_work_by_id_response;
import com.alvivel.axt.ext.app.data.local.HomeWorkManager;
import com.alvivel.axt.model.HomeWork;

public class Get_clazz_home_work_by_id {
    @SuppressWarnings("unused")
    public void onEvent(final Get_clazz_home_work_by_id_request requestEvent) {
        // Requests that do not match are logged and get no reply.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString()
                    + "," + requestEvent.belongTo(this));
            return;
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    void doProcess(final Get_clazz_home_work_by_id_request requestEvent) {
        Get_clazz_home_work_by_id_response responseEvent = new Get_clazz_home_work_by_id_response();
        // Wrapping happens before the try, so the fail response posted from the catch also carries
        // the request's context.
        responseEvent.wrap(requestEvent);
        try {
            HomeWork homework = HomeWorkManager.getInstance().queryForId(requestEvent.homework_id);
            // There is no separate not-found case: whatever queryForId returns, null included, is
            // posted as success.
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = homework;
            CommonApplication.getEventBus().post(responseEvent);

        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
