/*
 * A report page from the WEB_URL extra is hosted in a JavaScript-bridge WebView, and a recording
 * API is attached to the same view. The page and native code talk through named handlers. The page
 * can ask to close, which triggers a back press, or to share, by sending JSON for CommShareData.
 * The activity tells the page about onNativePause and onNativeResume as the lifecycle changes.
 * HTML5 full-screen video is moved into a FrameLayout, and the screen orientation flips when it is
 * shown and again when it is hidden. Permission requests from the JavaScript side are answered at
 * once as granted.
 */
package com.alvivel.axt.activity.web;

import android.content.pm.ActivityInfo;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.FrameLayout;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionRequester;
import com.alvivel.android.frameworkbase.jsbridge.JsPermissionResultCallback;
import com.alvivel.android.recording.RecordingJsApi;
import com.alvivel.axt.R;
import com.alvivel.axt.model.share.CommShareData;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.utils.ShareUtil;
import com.baidu.mobstat.StatService;
import com.google.gson.Gson;

public class AiReportActivity extends AppCompatActivity implements JsPermissionRequester {

    /**
     * Bridge handler names must match the names the page uses when calling or registering.
     */
    private static final String HANDLER_CLOSE_WEBVIEW = "closeWebview";
    protected static final String JS_ON_NATIVE_RESUME = "onNativeResume";
    protected static final String JS_ON_NATIVE_PAUSE = "onNativePause";
    protected static final String HANDLER_INVOKE_NATIVE_SHARE = "invokeNativeShare";

    @BindView(R.id.web_view)
    BridgeWebView webView;

    @BindView(R.id.videoContainer)
    FrameLayout container;

    @BindView(R.id.back_view)
    View backView;

    RecordingJsApi jsApi;

    /**
     * Stores the callback from onShowCustomView so that onHideCustomView can tell the WebView the
     * custom view is gone.
     */
    private class CustomWebChromeClient extends WebChromeClient {
        CustomViewCallback mCallback;

        @Override
        public void onShowCustomView(View view, CustomViewCallback callback) {
            // fullScreen toggles orientation, so a portrait screen turns landscape here and turns
            // back to portrait on hide.
            fullScreen();
            webView.setVisibility(View.GONE);
            container.setVisibility(View.VISIBLE);
            // The video's own view is shown in the container while the WebView is hidden.
            container.addView(view);
            mCallback = callback;
            super.onShowCustomView(view, callback);
        }

        @Override
        public void onHideCustomView() {
            fullScreen();
            if (mCallback != null) {
                mCallback.onCustomViewHidden();
            }
            webView.setVisibility(View.VISIBLE);
            // Removing the child views frees the custom view so the next full-screen request
            // starts with an empty container.
            container.removeAllViews();
            container.setVisibility(View.GONE);
            super.onHideCustomView();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ai_report);
        ButterKnife.bind(this);
        configWebView(webView);
        // The recording API is created after the WebView is configured and is freed in onDestroy
        // before the WebView is destroyed.
        jsApi = new RecordingJsApi(this, webView);

        // Handlers are registered before loadUrl, so the page can call them from its first load.
        registerHandler();

        String url = getIntent().getStringExtra("WEB_URL");
        // The back button stays in its layout state unless show_back_view is true, in which case
        // it is shown and acts as a back press.
        boolean showBackView = getIntent().getBooleanExtra("show_back_view", false);
        if (showBackView) {
            backView.setVisibility(View.VISIBLE);
            backView.setOnClickListener(v -> onBackPressed());
        }
        webView.loadUrl(url);
    }

    private void configWebView(WebView webView) {
        if (webView == null) {
            return;
        }
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setTextZoom(100);
        webView.getSettings().setJavaScriptEnabled(true);

        CustomWebChromeClient webChromeClient = new CustomWebChromeClient();
        // The tracking call gets the same chrome client instance that is then installed on the
        // WebView.
        StatService.trackWebView(this, webView, webChromeClient);
        webView.setWebChromeClient(webChromeClient);
        webView.getSettings().setUseWideViewPort(true);
        WebSettings settings = webView.getSettings();
        String defaultUserAgent = settings.getUserAgentString();
        // The default user agent is kept, and AxtUtil's string is added after a space.
        settings.setUserAgentString(defaultUserAgent + " " + AxtUtil.getUserAgent());
        // Below Lollipop the WebView draws in software. From Lollipop on, mixed-content mode is
        // set to compatibility.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            webView.setLayerType(View.LAYER_TYPE_SOFTWARE, null);
        } else {
            webView.getSettings().setMixedContentMode(WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }
    }

    private void callJSOnNativePause() {
        if (webView == null) {
            return;
        }
        // An empty payload is sent, and the page's reply is ignored.
        webView.callHandler(JS_ON_NATIVE_PAUSE, "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void callJSOnNativeResume() {
        if (webView == null) {
            return;
        }
        webView.callHandler(JS_ON_NATIVE_RESUME, "", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {

            }
        });
    }

    private void registerInvokeNativeShareHandler() {
        AiReportActivity activity = this;
        // Any failure, including malformed JSON, is caught and printed, so a bad share request
        // does nothing. The bridge callback is never invoked.
        this.webView.registerHandler(HANDLER_INVOKE_NATIVE_SHARE, (data, function) -> {
            try {
                CommShareData commShareData = new Gson().fromJson(data, CommShareData.class);
                ShareUtil.share(activity, commShareData);
            } catch (Exception e) {
                e.printStackTrace();
            }
        });
    }

    private void registerHandler() {
        this.webView.registerHandler(HANDLER_CLOSE_WEBVIEW, (data, function) -> onBackPressed());
        registerInvokeNativeShareHandler();
    }

    @Override
    public void onRequestPermission(JsPermissionResultCallback callback) {
        if (callback != null) {
            // Replies with a single PERMISSION_GRANTED entry without asking the system. A null
            // callback is skipped.
            callback.onPermissionRequestResult(new int[]{PackageManager.PERMISSION_GRANTED});
        }
    }

    private void fullScreen() {
        // Portrait becomes landscape, and any other orientation becomes portrait.
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
        } else {
            this.setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Resources are released after super.onDestroy, in this order: the recording API first,
        // then the WebView.
        jsApi.free();
        webView.destroy();
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Tells the page the activity has paused. callJSOnNativeResume sends the matching resume
        // notice.
        callJSOnNativePause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        callJSOnNativeResume();
    }
}
