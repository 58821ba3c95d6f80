/*
 * Heartbeat handler built with a 30-second interval that uploads crash logs. It runs when the
 * network is connected and IOUtil reports a non-zero size for the crash path. It reads one log,
 * adds debug, emulator, client type and package version details, and posts them to send_error_log.
 * On success it deletes the path that readfile stored in the static subfilepath, so readfile must
 * run before the callback. Each run sends at most one file.
 */
package com.alvivel.axt.subscriber;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.HeartBeatService;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.service.HTTPRequest;
import com.alvivel.axt.service.Service;

import java.io.File;
import java.util.concurrent.TimeUnit;

public class SendErrorLogSubscriber extends HeartBeatService.SafeHeartBeatEventHandler{
	private static final String FILEPATH = CommonApplication.getSdCardAppDataPath() + File.separator+"crash";
	/**
	 * Shared static state: set by readfile to the file it returned, and read by the success
	 * callback to delete that file.
	 */
	private static String subfilepath ;

	public SendErrorLogSubscriber() {
		super(30L, TimeUnit.SECONDS);
	}
	@Override
	public void run() {	
        if(Device.isNetworkConnected()&&IOUtil.getFileSize(FILEPATH)>0){
        	boolean isDebug= AxtApplication.isDebugMode();
        	boolean isEmulator=Device.isEmulator();
        	String clientType=AxtApplication.getClientType();
        	String detailInfo=readfile(FILEPATH);
        	PackageManager pm =AxtApplication.getContext().getPackageManager();
			// The literal text "null" is sent when package info cannot be found or has no
			// versionName.
			String versionName="null";
			String versionCode="null";
			try {
				PackageInfo pi=pm.getPackageInfo(AxtApplication.getContext().getPackageName(), 0);
				if (pi != null) {
					versionName =pi.versionName==null?"null":pi.versionName;
					versionCode = pi.versionCode + "";
				}
			} catch (PackageManager.NameNotFoundException e) {
				e.printStackTrace();
			}
			HTTPRequest.make(Service.API.send_error_log)
			.addBodyParam("isDebug",isDebug)
			.addBodyParam("isEmulator",isEmulator)
			.addBodyParam("detailInfo",detailInfo)
			.addBodyParam("clientType",clientType)
			.addBodyParam("versionName",versionName)
			.addBodyParam("versionCode", versionCode)
			.request(new HTTPRequest.RequestCallback<String>() {
				@Override
				public void onSuccess(AbstractEvent<String> event) {
					// Removes only the file just sent, so a later run picks the next entry in the
					// crash directory.
					IOUtil.deleteFile(subfilepath);
				}
				@Override	public void onError(AbstractEvent<String> event) {}
			});
		}
	}
	
	/**
	 * For a plain file, returns its content and leaves subfilepath unchanged. For a directory, it
	 * walks entries in list order: the first non-directory entry is read, stored in subfilepath
	 * and returned, even if empty. A subdirectory is searched recursively, and its result is used
	 * only if it is non-empty. For example, crash/a/x.log returns x.log's text and sets
	 * subfilepath to crash/a/x.log.
	 */
	public static String  readfile(String filepath){
		File file = new File(filepath);
		String filecontent;
		if (!file.isDirectory()) {
			filecontent= IOUtil.readStringFromFile(filepath);
		} else {
			if (file.isDirectory()) {
				String[] filelist = file.list();
				for (int i = 0; i < filelist.length; i++) {
					File readfile = new File(filepath + File.separator+ filelist[i]);
					if (!readfile.isDirectory()) {
						filecontent = IOUtil.readStringFromFile(filepath + File.separator + filelist[i]);
						subfilepath=filepath + File.separator + filelist[i];
						return filecontent;
					} else if (readfile.isDirectory()) {
						String nested = readfile(filepath + File.separator + filelist[i]);
						if (nested != null && nested.length() > 0) {
							return nested;
						}
					}
				}
			}
			// Reached when no entry gave content, so the caller receives an empty string.
			filecontent="";
		}
		return filecontent;
	}
}
