/*
 * A base screen for web pages that talk to native code through a BridgeWebView and a JSAPIForAXT
 * object. handleBundleData reads the URL and title from the intent. onCreate then sets the layout,
 * configures the WebView, creates the JavaScript API through the overridable initJSAPI, registers
 * its handlers, sets static init data and loads the URL, in that order. gotoPage opens
 * OperationMessagePopupJumpActivity when the page sends the type "OperationActivity". Bridge
 * messages without a named handler go to MyHandler, which logs them and passes them to
 * DefaultHandler.
 */
package com.alvivel.axt.activity.web;

import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.DefaultHandler;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.teacher.message.OperationMessagePopupJumpActivity;
import com.baidu.mobstat.StatService;

import org.apache.commons.lang3.StringUtils;

public class BaseJsEmbeddedWebActivity extends MainFrameActivity {

    private static final String ACTIVITY_TYPE_OPERATION = "OperationActivity";
    @BindView(R.id.webview)
    protected BridgeWebView webView;

    protected String url;
    protected String title;
    protected JSAPIForAXT jsapi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge_webview);
        ButterKnife.bind(this);
        setUpWebView();

        // Subclasses can override initJSAPI, but the override must assign jsapi because the next
        // line uses it.
        initJSAPI();

        jsapi.registerJsHandler();
        // This call is static, so it is not tied to this instance's jsapi.
        JSAPIForAXT.setInitData();
        // The URL comes from handleBundleData. Handlers are registered before this point so the
        // page can reach them as it loads.
        webView.loadUrl(url);
    }

    protected void initJSAPI() {
        jsapi = new JSAPIForAXT(this, webView);
    }

    @Override
    protected void handleBundleData() {
        url = getIntent().getStringExtra("WEB_URL");
        title = getIntent().getStringExtra("title");
    }

    @Override
    protected void setTopTitleBar() {
        // A blank or missing title leaves the title bar's middle text unchanged.
        if (StringUtils.isNotBlank(title)) {
            setTitleMiddleText(title);
        }
    }

    public void setUpWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.setDefaultHandler(new MyHandler());

        WebChromeClient webChromeClient = new WebChromeClient();
        StatService.trackWebView(this, webView, webChromeClient);
        webView.setWebChromeClient(webChromeClient);

        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // 支持自动播放
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            // Lets media start without a user gesture, on API 17 and above.
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        // 远程调试
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            // Remote WebView debugging is on only when the manifest marks the app debuggable, on
            // API 19 and above.
            WebView.setWebContentsDebuggingEnabled(CommonApplication.isManifestDebugable());
        }
    }

    public void gotoPage(JSAPIForAXT.JSReturnData jsData) {
        // Only the operation type is handled, and any other type or a blank type does nothing. For
        // the operation type, jsData.data must be non-null because its title is read.
        if (StringUtils.isNotBlank(jsData.type)) {
            switch (jsData.type) {
                case ACTIVITY_TYPE_OPERATION:
                    if (this instanceof BaseJsEmbeddedWebActivity) {
                        getActivityJumper().to(OperationMessagePopupJumpActivity.class).add("WEB_URL", jsData.url)
                                .add("title", jsData.data.title)
                                .jump();
                    }
                    break;
            }
        }
    }

    class MyHandler extends DefaultHandler {
        @Override
        public void handler(String data, CallBackFunction function) {
            // Logs each message that has no named handler, then lets DefaultHandler process it.
            Log.e("default handler js: ", data);
            super.handler(data, function);
        }
    }

    @Override
    public void finish() {
        // Drops the reference to the JavaScript API when the screen finishes.
        jsapi = null;
        super.finish();
    }
}
