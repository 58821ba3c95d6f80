package com.alvivel.axt.activity.parent.message;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.parent.report.ParentReportActivity;

/**
 * Test report of a report message: the page at KEY_URL under the title KEY_TITLE, with the
 * parent report's sharing and page jumps.
 */
public class IDAReportActivity extends ParentReportActivity {

    @Override
    protected void initData() {
        ViewUtil.setGone(switchView);
        webView.loadUrl(getIntent().getStringExtra("KEY_URL"));
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        lib_title_middle_text.setText(getIntent().getStringExtra("KEY_TITLE"));
    }
}
