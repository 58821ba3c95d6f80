/*
 * Answers a child-list request on the calling thread. It finds Parent records whose user_id equals
 * the session user's id, takes the first one, and posts that parent's students as a success
 * response. An exception becomes a fail response carrying its message.
 */
package com.alvivel.axt.subscriber.db.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_list_request;
import com.alvivel.axt.event.pchildren.Get_child_list_response;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.model.Parent;
import com.alvivel.axt.model.Student;

import java.util.ArrayList;
import java.util.List;

public class Get_child_list {

	public void onEvent(final Get_child_list_request requestEvent) {
		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString()
					+ "," + requestEvent.belongTo(this));
			return;
		}
		final AxtSession session = AxtApplication.getCurrentSession();
		// An invalid session drops the request without any response.
		if (session.isValid()) {
			final Get_child_list_response responseEvent = new Get_child_list_response();
			List<Student> students = new ArrayList<Student>();
			try {
				List<Parent> parents = ParentManager.getInstance().queryAllEqualField("user_id", session.getUser().getId());

				String userId = null;
				// When several parents match, only the first one's id is used.
				if(parents!= null && parents.size() > 0){
					userId = parents.get(0).getId();
				}
				// With no matching parent, the response is still a success, carrying the empty
				// list created above.
				if(userId == null){
					responseEvent.statusCode = EventStatus.success;
					responseEvent.data = students;
				}else{
					students = ParentStudentManager.getInstance().getStudentsByParentId(userId);
					responseEvent.statusCode = EventStatus.success;
					responseEvent.data = students;
				}
				CommonApplication.getEventBus().post(responseEvent);
			} catch (Exception exception) {
				LogUtil.e(exception);
				responseEvent.statusCode = EventStatus.fail;
				responseEvent.description = exception.getMessage();
				CommonApplication.getEventBus().post(responseEvent);
			}
		}
	}
}
