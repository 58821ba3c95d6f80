/*
 * Answers an Update_parent_status_request by reading, not writing, the parent record linked to the
 * current session's user, then posting it on the shared event bus. The work runs inside onEvent on
 * whichever thread delivers the event, with no executor hand-off. Once a request passes the
 * belongTo check, exactly one response is posted: either success with the parent, which may be
 * null, or fail with the exception message.
 */
package com.alvivel.axt.subscriber.db.pinfos;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pinfos.Update_parent_status_request;
import com.alvivel.axt.event.pinfos.Update_parent_status_response;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.model.Parent;

import java.util.List;

public class Update_parent_status {
    @SuppressWarnings("unused")
    public void onEvent(Update_parent_status_request requestEvent) {
        // Requests that belongTo reports as not meant for this subscriber are logged and dropped,
        // and no response is posted.
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString()
                    + "," + requestEvent.belongTo(this));
            return;
        }
        AxtSession session = AxtApplication.getCurrentSession();
        Update_parent_status_response responseEvent = new Update_parent_status_response();
        try {
            List<Parent> parents = ParentManager.getInstance().queryAllEqualField("user_id", session.getUser().getId());
            Parent parent = null;
            // Only the first matching row is used. With no row, parent stays null and success is
            // still reported with null data.
            if (parents != null && parents.size() > 0) {
                parent = Parent.completeParent(parents.get(0), session.getUser());
            }
            // Children load only when the embedded list names "children". For example, embedded
            // ["children"] fills parent.children by the parent's id, while a null or empty list
            // leaves it untouched.
            if (parent != null && null != requestEvent.embedded
                    && requestEvent.embedded.contains("children")) {
                parent.children = ParentStudentManager.getInstance().getStudentsByParentId(parent.getId());
            }
            responseEvent.statusCode = EventStatus.success;
            responseEvent.data = parent;
            CommonApplication.getEventBus().post(responseEvent);
        } catch (Exception e) {
            LogUtil.e(e);
            responseEvent.statusCode = EventStatus.fail;
            responseEvent.description = e.getMessage();
            CommonApplication.getEventBus().post(responseEvent);
        }
    }
}
