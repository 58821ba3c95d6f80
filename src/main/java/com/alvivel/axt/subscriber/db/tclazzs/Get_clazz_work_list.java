/*
 * Serves a teacher-side request for the class-work list of one class. It works like the
 * parent-side list handler but without a session check. onEvent filters by owner and queues
 * doProcess on the background executor. doProcess queries the class's work rows, passes them
 * through getClazzWorkList with the request's paging values, and posts success or fail.
 */
package com.alvivel.axt.subscriber.db.tclazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_response;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.ClazzWork;

import java.util.List;

public class Get_clazz_work_list {

    public void onEvent(final Get_clazz_work_list_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        // The work runs off the posting thread, so the response is posted from an executor thread.
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    void doProcess(Get_clazz_work_list_request requestEvent) {
        Get_clazz_work_list_response responseEvent = new Get_clazz_work_list_response();
        // The request is set before the try, so the fail response also carries it.
        responseEvent.requestEvent = requestEvent;

        try {
            // queryForEq loads every row with this clazz_id. getClazzWorkList receives that list
            // together with the same clazz_id and the passport_id, count, since_id and max_id
            // values.
            List<ClazzWork> clazz_works = ClazzWorkManager.getInstance().getClazzWorkList(
                    ClazzWorkManager.getInstance().queryForEq("clazz_id", requestEvent.clazz_id), requestEvent.clazz_id,
                    requestEvent.passport_id,
                    requestEvent.count,
                    requestEvent.since_id,
                    requestEvent.max_id);
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = clazz_works;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }

}
