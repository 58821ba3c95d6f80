/*
 * Response to Get_child_home_work_list_request, holding that request in requestEvent. The
 * isRefresh methods return false when there is no request; otherwise they match its refreshType
 * against one ClazzHomeworkListActivity.RefreshType value.
 */
package com.alvivel.axt.event.pchildren;

import com.alvivel.axt.activity.clazzs.homeworks.ClazzHomeworkListActivity;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.HomeWork;

import java.util.List;

public class Get_child_home_work_list_response extends AbstractEvent<List<HomeWork>> {
    public Get_child_home_work_list_request requestEvent;

    public boolean isRefreshTop() {
        return requestEvent != null && requestEvent.refreshType == ClazzHomeworkListActivity.RefreshType.FromTop;
    }

    public boolean isRefreshBottom() {
        return requestEvent != null && requestEvent.refreshType == ClazzHomeworkListActivity.RefreshType.FromBottom;
    }

    public boolean isRefreshLocal() {
        return requestEvent != null && requestEvent.refreshType == ClazzHomeworkListActivity.RefreshType.FromLocal;
    }

    /**
     * Looks at requestEvent.data rather than this response's payload, and is true only for a
     * non-empty list.
     */
    public boolean doesServerHaveNewData() {
        return requestEvent != null && requestEvent.data != null && requestEvent.data.size() > 0;
    }


}
