/*
 * Shows a class report web page for a video lesson passed in the intent, reusing the report base
 * activity's web view, share view and JS bridge. It hides the switch view, loads the lesson's
 * report URL, and keeps the page informed of leaving through the bridge on back and pause.
 */
package com.alvivel.axt.activity.azj;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.report.ReportBaseActivity;
import com.alvivel.axt.activity.web.JSAPIForReport;
import com.alvivel.axt.model.AzjVideoLesson;

public class AzjClassReportActivity extends ReportBaseActivity{
    private AzjVideoLesson azjVideoLesson;
    @Override
    public void onCreate(Bundle savedInstanceState) {
    	// The lesson is read before super.onCreate so the field is set before base setup runs;
    	// initData dereferences it without a null check.
    	azjVideoLesson = (AzjVideoLesson) getIntent().getSerializableExtra(
    	        "KEY_AZJ_VIDEO_LESSON");
        super.onCreate(savedInstanceState);
        showProgressDialogCancelByTimeout("");
        initJSAPI(this);
    }

    @Override
    protected void initData() {
        ViewUtil.setGone(switchView);
        // Report pages get empty init values, since the URL alone identifies the report.
        JSAPIForReport.setInitData("", "", "");
        String url = azjVideoLesson.getReportUrl();
        webView.loadUrl(url);
    }
    

    @Override
    public void willShareWithURL(int shareType, String shareTitle, String shareDetailUrl, String shareDesc) {
        // The shareType passed by the page is not used; a fixed type of 9 is always sent.
        shareView.setShareContent(9, shareTitle, shareDesc, shareDetailUrl, null, null);
    }

    @Override
    protected void setShareContent() {
        jsAPI.callGetSharePageParameters();
    }
    
    @Override
    protected void initTitle() {
        super.initTitle();
        setTitleMiddleText(getString(R.string.class_report));
    }
    
    @Override
    public void finish() {
        // jsAPI can still be null if finish runs before initJSAPI; otherwise the page hears of the
        // back press before the activity closes.
        if(jsAPI != null) {
            jsAPI.callBackButtonPressed();
        }
        super.finish();
    }
    
    @Override
    protected void onPause() {
        // Notifies the page before the base pause runs.
        if(jsAPI != null) {
            jsAPI.callPageWillDisappear();
        }
        super.onPause();
    }

}
