/*
 * Looks up the parent record for the signed-in user and, when asked, that parent's children, then
 * posts the result on the event bus. onEvent filters by owner and defers doProcess to the
 * background executor. doProcess reads the user from the current session when the task runs, not
 * when the event arrived.
 */
package com.alvivel.axt.subscriber.db.pinfos;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pinfos.Get_parent_info_request;
import com.alvivel.axt.event.pinfos.Get_parent_info_response;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.model.Parent;

import java.util.List;

public class Get_parent_info {

    public void onEvent(final Get_parent_info_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
            return;
        }

        TaskExecutor.getExecutor().execute(new Runnable() {
            @Override
            public void run() {
                doProcess(requestEvent);
            }
        });
    }

    private void doProcess(Get_parent_info_request requestEvent) {

        AxtSession session = AxtApplication.getCurrentSession();
        Get_parent_info_response responseEvent = new Get_parent_info_response();

        try {

            // Several rows may match the user id. Only the first is used, and completeParent
            // merges it with the session user.
            List<Parent> parents = ParentManager.getInstance().queryAllEqualField("user_id", session.getUser().getId());
            Parent parent = null;
            // If no row matches, parent stays null and is still posted as success with null data.
            if (parents != null && parents.size() > 0) {
                parent = Parent.completeParent(parents.get(0), session.getUser());
            }

            // links may be null. Children are loaded only when links names "children" and a parent
            // was found.
            if(parent != null && requestEvent.links != null && requestEvent.links.contains("children")) {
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
