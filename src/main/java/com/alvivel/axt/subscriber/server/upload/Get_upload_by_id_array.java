/*
 * For requests addressed to this subscriber, fetches upload resources by their ids through
 * UploadHelper. It posts them as a Get_upload_by_id_array_response aimed at the db-package
 * subscriber of the same name, carrying the request's extra data. Helper errors are posted on the
 * same response object.
 */
package com.alvivel.axt.subscriber.server.upload;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_request;
import com.alvivel.axt.event.upload.Get_upload_by_id_array_response;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

import java.util.List;

public class Get_upload_by_id_array extends BaseSubscriber{

	public static final String GET_UPLOAD_BY_ID_ARRAY = "GET_UPLOAD_BY_ID_ARRAY";
	public static final String GET_UPLOAD_BY_ID_ARRAY_ERR = "GET_UPLOAD_BY_ID_ARRAY_ERR";
    Get_upload_by_id_array_request request;
	Get_upload_by_id_array_response responseEvent = new Get_upload_by_id_array_response();
	public void onEvent(Get_upload_by_id_array_request event){
		if(!event.belongTo(this)){
			LogUtil.d("事件skip："+event.toString()+","+event.belongTo(this));
			return;
		}

		// Kept so the success handler can copy the request's extra data onto the reply.
		this.request = event;
		// Stamped before the call so both success and error replies carry it.
		responseEvent.versionStamp = event.versionStamp;
		
		UploadHelper helper = HelperCenter.get(UploadHelper.class, this, GET_UPLOAD_BY_ID_ARRAY);
		helper.setErrorCallbackEvent(GET_UPLOAD_BY_ID_ARRAY_ERR);
		helper.getUploadByIdsRemote(event.ids);
	}

	@OnEvent(GET_UPLOAD_BY_ID_ARRAY)
	public void setGetUploadByIdArray(List<Resource> data){
		responseEvent.destinationSubscriber = com.alvivel.axt.subscriber.db.upload.Get_upload_by_id_array.class;
		// The request's extra data travels back with the resources.
		responseEvent.setExtraData(request.getExtraData());
		postEvent(responseEvent.setDataToResponseEvent(data));
	}
	
	@OnEvent(GET_UPLOAD_BY_ID_ARRAY_ERR)
	public void setGetUploadByIdArrayErr(HelperError error){
		// The error reply is posted without a destination or extra data being set here.
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
