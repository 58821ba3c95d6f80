/*
 * Hosts report pages shown in a JavaScript-bridge WebView. onCreate reads the class from the
 * intent, inflates the web layout and hides the student selector. It then configures the WebView
 * and hands off to subclasses through initData and initTitle. Subclasses call initJSAPI to
 * register their JavaScript handlers on the shared webView, and they implement willShareWithURL to
 * share a report.
 */
package com.alvivel.axt.activity.teacher.report;

import android.app.Activity;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.DefaultHandler;
import com.alvivel.android.lib.system.Device;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.web.JSAPIForReport;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.custom.report.SelectStudentView;

public abstract class ReportBaseActivity extends ShareActivity {
    public static final String EVENT_GET_CHILD = "EVENT_GET_CHILD";
    public static final String ACTION_LOAD_NEXT_PACKAGE = "com.alvivel.axt.ACTION_LOAD_NEXT_PACKAGE";
    protected SelectStudentView switchView;
    protected JSAPIForReport jsAPI;
    protected Clazz clazz;
    protected BridgeWebView webView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Assigned before super.onCreate, so any overridden method reached during the parent's
        // setup already sees the class.
        clazz = (Clazz) getIntent().getSerializableExtra("KEY_CLAZZ");
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (BridgeWebView) findViewById(R.id.webView);
        switchView = (SelectStudentView) findViewById(R.id.switch_view);
        // The student selector starts hidden; subclasses decide when to show it.
        switchView.dismiss();
        // The WebView is configured before initData, so subclass loading code and initJSAPI work
        // on a view that is already set up.
        setUpWebView();
        initData();
        initTitle();
    }

    @Override
    protected void initShareBoard() {
        super.initShareBoard();
        // Adds the in-app IM target to the share board that the parent builds.
        shareView.enableShareToAXTIM();
    }

    /**
     * Must run after onCreate has assigned webView, because the bridge API binds to it. When
     * offline, the handlers are still registered, but an error toast is shown and any progress
     * dialog is closed.
     */
    protected void initJSAPI(Activity activity) {
        jsAPI = new JSAPIForReport(activity, webView);
        jsAPI.registJsHandler();

        if (!Device.isNetworkConnected()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
            hideProgressDialog();
        }
    }

    private void setUpWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        // Bridge messages from the page that no registered handler takes go to MyHandler.
        webView.setDefaultHandler(new MyHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // The autoplay setting is only set from API 17 upward, so media can start without a tap.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // Remote WebView debugging is turned on only from API 19 and only when the manifest marks
        // the app debuggable.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT
                && CommonApplication.isManifestDebugable()) {
            WebView.setWebContentsDebuggingEnabled(true);
        }
    }

    protected abstract void initData();

    @Override
    public void finish() {
        super.finish();
        // Drops the bridge API reference once the activity is finishing.
        jsAPI = null;
    }

    /**
     * Logs each unclaimed bridge payload, then falls back to the default handler behaviour.
     */
    class MyHandler extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("default handler get data from js: ", data);
            super.handler(data, function);
        }

    }

    /**
     * 报表分享
     *
     * @param target 分享平台
     * @param url    数据地址
     */
    public abstract void willShareWithURL(int target, String title, String content, String url);

}
