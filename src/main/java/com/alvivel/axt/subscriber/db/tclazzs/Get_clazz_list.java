/*
 * Lists the classes taught by the current session user and posts them on the event bus. onEvent
 * filters requests with belongTo and hands accepted ones to the executor, which calls doProcess.
 * doProcess maps the user id to a teacher id, fetches that teacher's classes through the
 * class-teacher store, and sorts the result only when it is non-empty. It then posts success, or
 * fail with the message if any exception occurs.
 */
package com.alvivel.axt.subscriber.db.tclazzs;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.tclazzs.Get_clazz_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_list_response;
import com.alvivel.axt.ext.app.data.local.ClazzTeacherManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.Clazz;

import java.util.ArrayList;
import java.util.List;

public class Get_clazz_list {
    @SuppressWarnings("unused")
    public void onEvent(final Get_clazz_list_request requestEvent) {
        // Requests not meant for this subscriber are logged and dropped without a response.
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

    void doProcess(final Get_clazz_list_request requestEvent) {
        AxtSession session = AxtApplication.getCurrentSession();
        Get_clazz_list_response responseEvent = new Get_clazz_list_response();
        // Wrapping happens before the try, so both the success and the fail response carry the
        // request's context.
        responseEvent.wrap(requestEvent);
        try {
            List<Clazz> clazzs = new ArrayList<Clazz>();
            String teacherId = TeacherManager.getInstance().getIdByUserId(session.getUser().getId());
            // A user with no teacher id receives success with an empty list, not null.
            if (teacherId == null) {
                responseEvent.statusCode = EventStatus.success;
                responseEvent.data = clazzs;
            } else {
                clazzs = ClazzTeacherManager.getInstance().getClazzsByTeacherId(teacherId);
                // Null or empty results skip sorting and are posted as they came back, so data can
                // be null here, unlike in the no-teacher branch.
                if (clazzs != null && clazzs.size() > 0) {
                    clazzs = Clazz.sortClazzsBySortOrder(clazzs);
                }
                responseEvent.statusCode = EventStatus.success;
                responseEvent.data = clazzs;
            }
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
