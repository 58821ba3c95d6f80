/*
 * Looks up schools in the local store for a Get_schools_request and posts the sorted list on the
 * event bus. onEvent filters requests with belongTo and passes accepted ones to the executor from
 * TaskExecutor, which calls doProcess. doProcess builds the response, copies the request's
 * versionStamp onto it, picks a lookup path and posts either success with the list or fail with
 * the exception message.
 */
package com.alvivel.axt.subscriber.db.schools;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.schools.Get_schools_request;
import com.alvivel.axt.event.schools.Get_schools_response;
import com.alvivel.axt.ext.app.data.local.SchoolManager;
import com.alvivel.axt.model.School;

import java.util.ArrayList;
import java.util.List;

public class Get_schools {
    @SuppressWarnings("unused")
    public void onEvent(final Get_schools_request requestEvent) {
        // Unmatched requests are logged and get no response.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString()
                    + "," + requestEvent.belongTo(this));
            return;
        }
        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                Get_schools.this.doProcess(requestEvent);
            }
        });
    }
    private void doProcess(final Get_schools_request requestEvent) {
        Get_schools_response responseEvent = new Get_schools_response();
        // The stamp is copied before the try, so both the success and the fail response carry it.
        responseEvent.versionStamp = requestEvent.versionStamp;
        try {
            List<School> list = new ArrayList<School>();
            // area_id takes precedence over ids. When area_id is null and ids is null or empty,
            // the initial empty list is sorted and posted as success.
            if (requestEvent.area_id != null) {
                list = SchoolManager.getInstance().queryAllEqualField("area_id",requestEvent.area_id);
            } else if (requestEvent.ids != null && requestEvent.ids.size() > 0) {

                // Ids with no stored school are skipped. For ids [a, b] with only a stored, the
                // list holds one school.
                for (String id : requestEvent.ids) {
                    School school = SchoolManager.getInstance().queryForId(id);
                    if (school != null) {
                        list.add(school);
                    }
                }
            }
            // Sorting applies to the result of either lookup path, and its return value replaces
            // the list.
            list = School.sortSchool(list);
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = list;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
