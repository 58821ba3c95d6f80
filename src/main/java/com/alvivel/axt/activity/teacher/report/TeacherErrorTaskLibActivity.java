/*
 * Shows the error-bank web page for one class and lets the teacher share it. initData builds the
 * page URL from the current base URL and the class, and a tap on the right title button asks the
 * page for its share parameters. willShareWithURL stores the page's title, link and description,
 * starts the lookup of the class IM group and shows the share board. When the group arrives,
 * beginGroupChatShare puts the stored values and an IM share object on the board and shows it
 * again. setShareContent stays empty because the content comes from the page, not from
 * shareAction.
 */
package com.alvivel.axt.activity.teacher.report;

import android.os.Bundle;
import android.util.Log;
import android.view.View;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.im.handler.AxtIMShareHandler;
import com.alvivel.axt.im.model.AXTIMShareVO;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.service.Service;

import org.apache.commons.lang3.StringUtils;

public class TeacherErrorTaskLibActivity extends ReportBaseActivity{
	
	protected String webUrl;
	private String shareTitle;
	private String shareContent;
	private String shareUrl;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		initTitle();
		initJSAPI(this);
	}

	@Override
	protected void initData() {
		String passportId = super.getIntent().getStringExtra("passport_id");
		StringBuilder sb = new StringBuilder();
		sb.append(Service.Url.getBaseUrlCurrent());
		sb.append("/wv/errorbanks/preview_exercises");
		// Without a clazz, only the bare path is loaded. The timestamp makes each load's URL
		// different. A blank passport_id is left out, e.g.
		// "...preview_exercises?clazz_id=5&timestamp=<millis>".
		if (clazz != null) {
			sb.append("?clazz_id=").append(clazz.getId());
			sb.append("&timestamp=").append(System.currentTimeMillis());
			if (StringUtils.isNotBlank(passportId)) {
				sb.append("&passport_id=").append(passportId);
			}
		}
		webUrl = sb.toString();
		webView.loadUrl(webUrl);
		Log.e("错题库URL:", webUrl);
	}
	
	@Override
	protected void initTitle() {
		 super.initTitle();
	     lib_title_middle_text.setText(R.string.error_task_lib);
	     lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
	 			
	 		@Override
	 		public void onClick(View v) {
	 			ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
	 			// Asks the page for its share values; willShareWithURL is the override that
	 			// receives and stores them.
	 			jsAPI.callGetSharePageParameters();
	 		}
	 	});
	 	
	}

	@Override
	public void willShareWithURL(int type, String title, String url, String description) {
		shareTitle = title;
		shareUrl = url;
		shareContent = description;
		// clazz must be non-null here, unlike in initData, where a null clazz is allowed.
		AxtIMShareHandler.getInstance(this).getRelatedIMGroup(clazz.getId());
		showProgressDialogCancelByTimeout("");
		// The board is shown at once and shown again by beginGroupChatShare after the IM share
		// content is set.
		shareView.show();
	}

	@Override
	public void beginGroupChatShare(IMGroup imGroup) {
		// The parent call hides the progress dialog that willShareWithURL opened.
		super.beginGroupChatShare(imGroup);
		AXTIMShareVO shareVO = new AXTIMShareVO(shareTitle, shareContent, shareUrl, "icon_wrongcard_red", imGroup, null, CommonApplication.getContext().getString(R.string.leave_a_message), 3);
		// Reads the fields stored by willShareWithURL, so that call must come first.
		shareView.setShareContent(7, shareTitle, shareContent, shareUrl, null,null, shareVO);
		shareView.show();
	}
	
	@Override
	protected void setShareContent() {
	}

}
