package com.alvivel.axt.subscriber.server.upload;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.event.upload.Upload_mp3_request;
import com.alvivel.axt.event.upload.Upload_mp3_response;
import com.alvivel.axt.model.Resource;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.UploadHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Upload_mp3 extends BaseSubscriber{

	public static final String UPLOAD_MP3 = "UPLOAD_MP3";
	public static final String UPLOAD_MP3_ERR = "UPLOAD_MP3_ERR";
    Upload_mp3_request request;
	Upload_mp3_response responseEvent = new Upload_mp3_response();
	public void onEvent(Upload_mp3_request event){
		// Each upload answers through an instance of its own, which remembers this request so the
		// success reply carries the request that started it, even when a later upload starts
		// before this one ends; error replies do not attach it.
		Upload_mp3 upload = new Upload_mp3();
		upload.request = event;
		
		UploadHelper helper = HelperCenter.get(UploadHelper.class, upload, UPLOAD_MP3);
		helper.setErrorCallbackEvent(UPLOAD_MP3_ERR);
		// The third argument is always false from this subscriber.
		helper.uploadMp3Remote(event.file,event.meta, false);
	}

	@OnEvent(UPLOAD_MP3)
	public void setUploadMp3(Resource data){
		this.responseEvent.requestEvent = request;
		postEvent(responseEvent.setDataToResponseEvent(data));
	}
	
	@OnEvent(UPLOAD_MP3_ERR)
	public void setUploadMp3Err(HelperError error){
		postEvent(responseEvent.setErrMsgToResponseEvent(error));
	}
}
