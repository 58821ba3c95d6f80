/*
 * Fetches one page of a clazz's work list for this subscriber, fills in work scores locally, and
 * posts a Get_clazz_work_list_response that also carries the originating request. onEvent stores
 * the request and copies its versionStamp, and the success callback later writes the list into
 * that stored request, so onEvent must run before a result can be handled. Requests that belongTo
 * rejects are logged and dropped.
 */
package com.alvivel.axt.subscriber.server.tclazzs;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_request;
import com.alvivel.axt.event.tclazzs.Get_clazz_work_list_response;
import com.alvivel.axt.ext.app.data.local.ClazzWorkManager;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.TeacherHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_clazz_work_list extends BaseSubscriber {
	
	public static final String GET_CLAZZ_WORK_LIST = "GET_CLAZZ_WORK_LIST";
	public static final String GET_CLAZZ_WORK_LIST_ERR = "GET_CLAZZ_WORK_LIST_ERR";
	private static final int QUERY_ITEM_COUNT_LIMIT = 10000;

	Get_clazz_work_list_response responseEvent = new Get_clazz_work_list_response();

	/**
	 * Set by onEvent and read by setGetClazzWorkList.
	 */
	Get_clazz_work_list_request request;

	public void onEvent(Get_clazz_work_list_request requestEvent) {
		if (!requestEvent.belongTo(this)) {
			LogUtil.d("事件skip：" + requestEvent.toString() + "," + requestEvent.belongTo(this));
			return;
		}
		this.request = requestEvent;
		responseEvent.versionStamp = requestEvent.versionStamp;
		TeacherHelper helper = HelperCenter.get(TeacherHelper.class, this, GET_CLAZZ_WORK_LIST);
		helper.setErrorCallbackEvent(GET_CLAZZ_WORK_LIST_ERR);
		// since_id, max_id and count are forwarded as given for paging.
		helper.getClazzWorkListRemote(requestEvent.clazz_id, requestEvent.since_id, requestEvent.max_id, requestEvent.count);
	}

	@SuppressWarnings("unchecked")
	@OnEvent(GET_CLAZZ_WORK_LIST)
	public void setGetClazzWorkList(List<ClazzWork> clazzWorkList) {
		// Scores are completed only for a non-empty list; a null or empty list is stored and
		// posted as received.
		if (clazzWorkList != null && clazzWorkList.size() > 0) {
			clazzWorkList = ClazzWorkManager.getInstance().completeWorkScoreForClazzWorkList(clazzWorkList);
		}
		request.data = clazzWorkList;
		responseEvent.requestEvent = request;//携带已赋值data的request
		postEvent(responseEvent.setDataToResponseEvent(clazzWorkList));
	}

	@OnEvent(GET_CLAZZ_WORK_LIST_ERR)
	public void setGetClazzWorkListErr(HelperError err) {
		postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
}
