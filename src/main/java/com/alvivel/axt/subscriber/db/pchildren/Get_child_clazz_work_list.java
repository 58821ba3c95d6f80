/*
 * Returns the class-work list of one class for the parent side. onEvent filters events by owner,
 * checks that the current session is valid, then hands doProcess to a background executor.
 * doProcess queries the work rows for the class and passes them, with the paging values from the
 * request, to ClazzWorkManager.getClazzWorkList. It then posts success or fail on the event bus.
 */
package com.alvivel.axt.subscriber.db.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_list_response;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.ClazzWork;

import java.util.List;

public class Get_child_clazz_work_list {

    public void onEvent(final Get_child_clazz_work_list_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        final AxtSession session = AxtApplication.getCurrentSession();
        // With an invalid session the request is dropped silently. Nothing is queued and no
        // response is posted, so a caller waiting for the response gets none.
        if (!session.isValid()) {
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    void doProcess(Get_child_clazz_work_list_request requestEvent) {
        Get_child_clazz_work_list_response responseEvent = new Get_child_clazz_work_list_response();
        // The request is attached before the try, so both success and fail responses carry it for
        // matching.
        responseEvent.requestEvent = requestEvent;

        try {
            // The rows for clazz_id are fetched first. The same clazz_id, passport_id, count,
            // since_id and max_id are then handed on unchanged to getClazzWorkList.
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
