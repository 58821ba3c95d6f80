/*
 * Fetches the comments for a class, work and passport id from local storage on the background
 * executor, and posts them as a response. Unlike the other handlers, it checks no session before
 * running. Any exception becomes a fail response carrying its message.
 */
package com.alvivel.axt.subscriber.db.pchildren;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.android.lib.util.TaskExecutor;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_comment_list_request;
import com.alvivel.axt.event.pchildren.Get_child_clazz_work_comment_list_response;
import com.alvivel.axt.ext.app.data.local.CommentManager;
import com.alvivel.axt.model.Comment;

import java.util.List;

public class Get_child_clazz_work_comment_list {

	public void onEvent(
			final Get_child_clazz_work_comment_list_request requestEvent) {

		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString() + ","
					+ requestEvent.belongTo(this));
			return;
		}

		TaskExecutor.getExecutor().execute(new Runnable() {
			@Override
			public void run() {
				doProcess(requestEvent);
			}
		});
	}

	void doProcess(Get_child_clazz_work_comment_list_request requestEvent) {

		Get_child_clazz_work_comment_list_response responseEvent = new Get_child_clazz_work_comment_list_response();
		responseEvent.wrap(requestEvent);
		// The response also holds the request object itself.
		responseEvent.requestEvent = requestEvent;

		try {
			List<Comment> comments = CommentManager.getInstance()
					.getCommentsByClazzIdAndWorkIdAndPassportId(requestEvent.clazz_id,
                            requestEvent.work_id, requestEvent.passport_id);
			responseEvent.statusCode = EventStatus.success;
			responseEvent.data = comments;
			// isFromServer is copied only on the success path, so a fail response leaves it unset.
			responseEvent.isFromServer = requestEvent.isFromServer;
			CommonApplication.getEventBus().post(responseEvent);

		} catch (Exception e) {
			LogUtil.e(e);
			responseEvent.statusCode = EventStatus.fail;
			responseEvent.description = e.getMessage();
			CommonApplication.getEventBus().post(responseEvent);
		}

	}

}
