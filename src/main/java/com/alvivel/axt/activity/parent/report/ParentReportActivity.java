/*
 * Shows a parent-role learning report page for one class and one student in the inherited web
 * view. It passes the class's id, name and start date to JSAPIForReport, then loads the report
 * URL. Sharing goes through the JS API, and gotoPage opens the error exercise screen with the
 * class and the student.
 */
package com.alvivel.axt.activity.parent.report;

import android.os.Bundle;
import android.util.Log;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.report.ReportBaseActivity;
import com.alvivel.axt.activity.web.JSAPIForReport;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.Service;

public class ParentReportActivity extends ReportBaseActivity {

    protected Student student;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Read before super.onCreate so that student is already set during the inherited setup;
        // initData and gotoPage both read it.
        student = (Student) getIntent().getSerializableExtra("KEY_STUDENT");
        super.onCreate(savedInstanceState);
        showProgressDialogCancelByTimeout("");
        initJSAPI(this);
    }

    @Override
    protected void initData() {
        ViewUtil.setGone(switchView);

        // The start time is cut at its first space, so a value such as "X Y" passes only "X" as
        // the date.
        JSAPIForReport.setInitData(clazz.getId(), clazz.getDisplayName(), clazz.getStartTime().split(" ")[0]);
        StringBuilder sb = new StringBuilder();
        sb.append(Service.Url.getBaseUrlCurrent());
        sb.append("/reports");
        sb.append("?role=parent");
        sb.append("&clazzId=");
        sb.append(clazz.getId());
        sb.append("&passport_id=");
        // The class id goes in as clazzId here, and the passport id is taken from
        // student.getPassportId().
        sb.append(student.getPassportId());

        webView.loadUrl(sb.toString());
        Log.e("report URL", sb.toString());
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        lib_title_middle_text.setText(getString(R.string.learn_report));
    }

    @Override
    protected void setShareContent() {
        jsAPI.callGetSharePageParameters();
    }

    @Override
    public void willShareWithURL(int code, String theme, String targetDesc, String contentUrl) {
        // Fills the share view with the theme, URL and description that the page reported.
        shareView.setShareContent(6, theme, contentUrl, targetDesc, null, null);
    }

    /**
     * 跳转到错题库页面
     *
     * @param code
     * @param url
     * @param tag
     */
    public void gotoPage(int code, final String url, final String tag) {
        Bundle bundle = new Bundle();
        // Only code 1 is handled; any other code returns without navigating.
        switch (code) {
            case 1:
                bundle.putString("WEB_URL", url);
                bundle.putSerializable("KEY_CLAZZ", clazz);
                if (student != null) {
                    bundle.putString("passport_id", student.getId());
                }
                ActivityUtil.jump(this, ParentErrTaskActivity.class, bundle);
                break;
        }
    }

}
