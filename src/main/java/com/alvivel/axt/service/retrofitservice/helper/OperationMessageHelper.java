/*
 * Fetches operation messages for the parent or the teacher side and stores them locally. Both
 * request methods pass sendRequest the same two callbacks. The list callback logs the size of a
 * non-empty list and hands it to OperationMessageManager in a single createOrUpdateList call. The
 * HelperError callback logs the error message. A null or empty list is neither logged nor stored.
 */
package com.alvivel.axt.service.retrofitservice.helper;

import android.util.Log;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.data.local.OperationMessageManager;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.service.HelperInnerCallback;

import java.util.List;

/**
 * 拉取后台消息.
 * 
 * 
 */
public class OperationMessageHelper extends AxtBaseHelper {

	/**
	 * 获取家长端消息.
	 */
	public void getParentOperationMessage() {
		sendRequest(getApiService().getParentOperationMessage("~"), getSuccCallback(), getFailedCallback());
	}
	/**
	 * 获取老师端消息.
	 */
	public void getTeacherOperationMessage() {
		sendRequest(getApiService().getTeacherOperationMessage("~"), getSuccCallback(), getFailedCallback());
	}

	/**
	 * 获取到新消息后保存.
	 * 
	 * @param messages 消息列表.
	 */
	private void processAfterGetRemoteMessages(List<OperationMessage> messages) {
		OperationMessageManager.getInstance().createOrUpdateList(messages);
	}

	private HelperInnerCallback<List<OperationMessage>> getSuccCallback() {
		return new HelperInnerCallback<List<OperationMessage>>() {
			@Override
			public void call(List<OperationMessage> data) {
				if (CollectionUtils.isNotEmpty(data)) {
					Log.e("Get Opt Msg size:", String.valueOf(data.size()));
					processAfterGetRemoteMessages(data);
				}
			}
		};
	}
	
	private HelperInnerCallback<HelperError> getFailedCallback() {
		return new HelperInnerCallback<HelperError>() {
			@Override
			public void call(HelperError data) {
				if(null != data){
					Log.e("OPT_MSG","Get Opt Msg error: " + data.getMessage());
				}
			}
		};
	}
}
