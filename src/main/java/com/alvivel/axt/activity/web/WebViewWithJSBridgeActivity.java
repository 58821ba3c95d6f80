/*
 * Shows a web page in a BridgeWebView, taking the address from the WEB_URL extra and the title
 * text from the KEY_PACKAGE_NAME extra. onCreate fills in the title, then configures and loads the
 * view through setUpWebView, then attaches a JSAPIForHomework bridge to it. On parent clients,
 * both the back key and the title bar's left area check the static backByWeb flag. When it is set,
 * the exit decision goes to the page through sendExitCheckRequest; otherwise the activity closes
 * at once. finish reports RESULT_OK, tears the view down, clears backByWeb and frees the bridge.
 */
package com.alvivel.axt.activity.web;

import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.DefaultHandler;

/**
 * Hosts a BridgeWebView that loads the "WEB_URL" extra and shows the "KEY_PACKAGE_NAME" extra as
 * its title. It also sets up a JSAPIForHomework bridge on the view.
 */
public class WebViewWithJSBridgeActivity extends MainFrameActivity {

    private final String TAG = "WebViewActivity";
    private static final String APP_CACAHE_DIRNAME = "/webcache";
    /**
     * finish sets this to null after destroying the view, so a later finish call skips the
     * teardown.
     */
    BridgeWebView webView;
    private String URL;

    private String title;

    /**
     * Static, so its value outlives any single activity instance. Nothing in this class sets it
     * true, and finish resets it to false so the next instance starts out closing directly.
     */
    public static boolean backByWeb = false;

    JSAPIForHomework jsAPI;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        webView = (BridgeWebView) findViewById(R.id.webView);
        URL = getIntent().getExtras().getString("WEB_URL");
        title = getIntent().getExtras().getString("KEY_PACKAGE_NAME");
        Log.e("URL: ", URL);
        setTitleInfo();
        setUpWebView();
        // Created only after setUpWebView has run, so the bridge gets a view that is already
        // configured (below API 17, one that was never loaded).
        jsAPI = new JSAPIForHomework(this, webView);
        jsAPI.registJsHandler();
        // Only parent clients route the title bar's left area through backListener, which makes it
        // act like onBackPressed.
        if (AxtApplication.isParentClient()) {
            //如果是家长端
            lib_title_left_layout.setOnClickListener(new backListener());
        }

        // Being offline is only reported with a toast; the load set up above still goes ahead.
        if (!Device.isNetworkConnected()) {
            DialogUtil.showToast("网络连接失败");
        }
    }

    private void setTitleInfo() {
        setTitleMiddleText(title);
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);
    }

    private void setUpWebView() {

        //去掉白白的滚动条。
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setDefaultHandler(new MyHandler());
        webView.setWebChromeClient(new WebChromeClient());
        // Below API 17 the page is never loaded. The alert's button finishes the activity, and the
        // message differs between parent and student clients.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN_MR1) {
            if (AxtApplication.isParentClient()) {
                DialogUtil.showAlert("提示", "设备版本低于Android 4.2，无法做题。请前往爱乐奇学生端答题！",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            WebViewWithJSBridgeActivity.this.finish();
                        }
                    });
            } else {
                DialogUtil.showAlert("提示", "设备版本低于Android 4.2，无法预览！",
                    new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            WebViewWithJSBridgeActivity.this.finish();
                        }
                    });
            }
        } else {
            webView.loadUrl(URL);
            webView.getSettings().setDefaultTextEncodingName("utf-8");
            webView.getSettings().setDomStorageEnabled(true);
            webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
            webView.getSettings().setDatabaseEnabled(true);

            // For example, a files dir of /data/data/pkg/files gives
            // /data/data/pkg/files/webcache, and that one path serves both the database and the
            // app cache.
            String cacheDirPath = getFilesDir().getAbsolutePath() + APP_CACAHE_DIRNAME;
            Log.i(TAG, "cacheDirPath=" + cacheDirPath);
            webView.getSettings().setDatabasePath(cacheDirPath);
            webView.getSettings().setAppCachePath(cacheDirPath);
            webView.getSettings().setAppCacheEnabled(true);
            // Serves cached content even when it is stale, and goes to the network only when
            // nothing is cached.
            webView.getSettings().setCacheMode(WebSettings.LOAD_CACHE_ELSE_NETWORK);
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                // Web-contents debugging follows CommonApplication.isManifestDebugable(); this
                // static API exists only from KitKat on.
                WebView.setWebContentsDebuggingEnabled(CommonApplication.isManifestDebugable());
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Student clients always close at once; parent clients hand the decision to the page only
        // while backByWeb is set.
        if (AxtApplication.isParentClient()) {
            //如果是家长端
            if (backByWeb) {
                jsAPI.sendExitCheckRequest();
            } else {
                finish();
            }
        } else {
            //如果是学生端
            finish();

        }

    }

    @Override
    public void finish() {
        // Set before super.finish so the caller receives RESULT_OK with no data Intent.
        setResult(RESULT_OK, null);
        super.finish();
        if (webView != null) {
            // The view is detached from its parent before destroy, so it is out of the hierarchy
            // when its resources are released.
            ViewGroup vg = (ViewGroup) (webView.getParent());
            vg.removeView(webView);
            webView.removeAllViews();
            webView.destroy();
            webView = null;
        }
        backByWeb = false;
        jsAPI.free();
    }

    /**
     * Installed as the bridge's default handler. It logs the incoming data, then leaves the
     * handling to DefaultHandler.
     */
    class MyHandler extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("default  handler get data from js: ", data);
            super.handler(data, function);
        }
    }


    /**
     * Makes the same choice as the parent branch of onBackPressed, for the title bar's left area.
     */
    class backListener implements View.OnClickListener {

        @Override
        public void onClick(View view) {
            Log.e("执行点击的时候的值：", "" + backByWeb);
            if (backByWeb) {
                Log.e("发送请求", "djsfjsd");
                jsAPI.sendExitCheckRequest();
            } else {
                finish();
                Log.e("直接退出", "djsfjsd");

            }
        }
    }


}
