/*
 * Uploads an icon file through an UploadHelper and posts an Upload_icon_response with the uploaded
 * Resource or the HelperError. The helper is tagged with UPLOAD_ICON for success and
 * UPLOAD_ICON_ERR for failure, which are the values the two @OnEvent methods are bound to.
 */
package com.alvivel.axt.subscriber.server.upload;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.upload.Upload_icon_request;
import com.alvivel.axt.event.upload.Upload_icon_response;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Upload_icon extends BaseSubscriber {
	
	public static final String UPLOAD_ICON = "UPLOAD_ICON";
	public static final String UPLOAD_ICON_ERR = "UPLOAD_ICON_ERR";
	
	/**
	 * Shared by both callbacks and reused across uploads. Each callback fills it through
	 * setDataToResponseEvent or setErrMsgToResponseEvent before posting.
	 */
	Upload_icon_response responseEvent = new Upload_icon_response();
	
	public void onEvent(Upload_icon_request requestEvent){
		UploadHelper helper = HelperCenter.get(UploadHelper.class, this, UPLOAD_ICON);
		helper.setErrorCallbackEvent(UPLOAD_ICON_ERR);
		// makethumb is passed through (the icon upload takes no meta). The resulting Resource arrives in
		// setUploadIcon and any failure in setUploadIconErr.
		helper.uploadIcon(requestEvent.file, java.util.Arrays.asList(requestEvent.makethumb), null, null, false);
	}
	
	@OnEvent(UPLOAD_ICON)
	public void setUploadIcon(Resource icon_res) {
			postEvent(responseEvent.setDataToResponseEvent(icon_res));
	}

	@OnEvent(UPLOAD_ICON_ERR)
	public void setUploadIconErr(HelperError err) {
			postEvent(responseEvent.setErrMsgToResponseEvent(err));
	}
}
