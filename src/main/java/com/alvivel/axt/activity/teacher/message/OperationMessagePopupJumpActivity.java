/*
 * Hosts an operation message page in a JavaScript-bridge WebView, with back handling, APK
 * downloads, sharing and in-app page jumps. URL, title and message id come from intent extras. The
 * bridge object wraps the WebView and carries calls into the page: it reports back presses, asks
 * for share parameters and disables the download button. Back presses and the title's left button
 * each tell the page and then finish after a one-second delay, while closeActivity finishes at
 * once. A right-title click asks the page for share data. shareWithContent loads the image with
 * Glide before filling and showing the share board.
 */
package com.alvivel.axt.activity.teacher.message;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.webkit.DownloadListener;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.android.frameworkbase.jsbridge.CallBackFunction;
import com.alvivel.android.frameworkbase.jsbridge.DefaultHandler;
import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.report.ShareActivity;
import com.alvivel.axt.activity.web.JSAPIForAXT;
import com.alvivel.axt.activity.web.JSAPIForOperationMessage;
import com.alvivel.axt.event.kibana.model.OperationMessageLogEvent;
import com.alvivel.axt.update.UpdateAgent;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.animation.GlideAnimation;
import com.bumptech.glide.request.target.SimpleTarget;
import com.umeng.socialize.media.UMImage;

import org.apache.commons.lang3.StringUtils;

public class OperationMessagePopupJumpActivity extends ShareActivity {

    /**
     * Gap between telling the page about a back press and finishing; closeActivity can end the
     * screen sooner.
     */
    private static final int CLOSE_ACITIVITY_DELAY_TIME_MS = 1000;
    /**
     * Created when the activity is constructed, so it posts to the thread that builds the
     * activity.
     */
    private Handler handler = new Handler();
    private Runnable activityCloseRunnable = new Runnable() {
        @Override
        public void run() {
            finish();
        }
    };
    /**
     * Intent extra key for the message id, read in handleBundleData.
     */
    public static final String OPERATION_MESSAGE_ID = "OPER_MSG_ID";
    @BindView(R.id.webview)
    protected BridgeWebView webView;

    protected String webUrl;
    protected String title;
    protected String messageId;

    private JSAPIForOperationMessage jsapi;

    /**
     * The only page type gotoPage acts on.
     */
    private static final String ACTIVITY_TYPE_OPERATION = "OperationActivity";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_js_bridge_webview);
        ButterKnife.bind(this);
        // The WebView is configured before the bridge object is built around it.
        setUpWebView();
        jsapi = new JSAPIForOperationMessage(this, webView);
        initTitle();
        JSAPIForOperationMessage.setInitData();

        // Registered before the first load, so downloads started by the opening page are caught
        // too.
        webView.setDownloadListener(new DownloadListener() {
            @Override
            public void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
                downloadApk(mimetype, url);
            }
        });
        webView.loadUrl(webUrl);

        lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against repeated taps scheduling several close runnables.
                preventViewMultipleClick(v);
                jsapi.callBackButtonPressed();
                handler.postDelayed(activityCloseRunnable, CLOSE_ACITIVITY_DELAY_TIME_MS);
            }
        });
    }
    private void downloadApk(String mimetype, String url) {
        // Only APK downloads are acted on; other MIME types are silently ignored. The page's
        // download button is disabled before the download starts.
        if (StringUtils.equals("application/vnd.android.package-archive", mimetype)) {
            jsapi.callDisableDownloadButton();
            AxtDialogUtil.showToast(AxtApplication.getContext().getString(R.string.download));
            UpdateAgent.download(url);
        }
    }
    @Override
    protected void initShareBoard() {
        shareView = new CustomeShareBoardView(this) {
            @Override
            protected void collectShareWechatFriendEvent() {
                OperationMessageLogEvent.create().setCategory("share").setName("wechat_friends").send();
            }

            @Override
            protected void collectShareWechatMomentEvent() {
                OperationMessageLogEvent.create().setCategory("share").setName("wechat_moments").send();
            }
        };
    }

    @Override
    protected void initTitle() {
        super.initTitle();
        // The share button stays hidden until setShareButton reveals it.
        ViewUtil.setInVisible(lib_title_right_layout);
    }

    /**
     * Empty here; share content is filled in shareWithContent once the image has loaded.
     */
    @Override
    protected void setShareContent() {
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        // Falls back to the stock title when the intent's "title" extra is null, empty or
        // whitespace.
        if (StringUtils.isNotBlank(title)) {
            setTitleMiddleText(title);
        } else {
            setTitleMiddleText(R.string.message_operation_activity);
        }
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // All three fields come from intent extras and may be null if a caller omitted them.
        webUrl = getIntent().getStringExtra("WEB_URL");
        title = getIntent().getStringExtra("title");
        messageId = getIntent().getStringExtra(OPERATION_MESSAGE_ID);
    }

    /**
     * Does not call super; it marks the share as coming from the native title bar and asks the
     * page for its share parameters.
     */
    @Override
    protected void processRightTitleClick(View view) {
        preventViewMultipleClick(view);
        shareView.setFromWeb(false);
        jsapi.callGetSharePageParameters();
    }

    public void setShareButton(boolean isdisplay) {
        if (isdisplay) {
            ViewUtil.setVisible(lib_title_right_layout);
        } else {
            ViewUtil.setInVisible(lib_title_right_layout);
        }
    }

    /**
     * Any type other than ACTIVITY_TYPE_OPERATION, or a blank type, does nothing. For that type,
     * returnData.data must be non-null because its title is read. The jump opens another instance
     * of this same activity.
     */
    public void gotoPage(JSAPIForAXT.JSReturnData returnData) {
        if (StringUtils.isNotBlank(returnData.type)) {
            switch (returnData.type) {
                case ACTIVITY_TYPE_OPERATION:
                    getActivityJumper()
                            .to(OperationMessagePopupJumpActivity.class)
                            .add("WEB_URL", returnData.url)
                            .add("title", returnData.data.title)
                            .jump();
                    break;
            }
        }
    }

    /**
     * A non-blank messageId replaces the one from the intent; a blank one keeps it.
     */
    public void shareWithContent(final String title, final String content, String imageUrl, final String url, String messageId) {

        if(StringUtils.isNotBlank(messageId)) {
            this.messageId = messageId;
        }

        // The share board is shown only after the image arrives as a bitmap. Both callbacks hide
        // the progress dialog, so it closes on success and on failure, but on failure nothing is
        // shared.
        Glide.with(CommonApplication.getContext())
                .load(imageUrl)
                .asBitmap()
                .into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(Bitmap resource, GlideAnimation<? super Bitmap> glideAnimation) {
                        UMImage image = new UMImage(CommonApplication.getContext(), resource);
                        shareView.setShareContent(8, title, content, url, image);
                        hideProgressDialog();
                        shareView.show();
                    }

                    @Override
                    public void onLoadFailed(Exception e, Drawable errorDrawable) {
                        hideProgressDialog();
                    }
                });
    }

    public void setUpWebView() {
        webView.setVerticalScrollBarEnabled(false);
        webView.setHorizontalScrollBarEnabled(false);

        webView.setDefaultHandler(new MyHandler());
        webView.setWebChromeClient(new WebChromeClient());
        webView.getSettings().setDefaultTextEncodingName("utf-8");
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.getSettings().setJavaScriptEnabled(true);
        // setMediaPlaybackRequiresUserGesture exists only from API 17, hence the check.
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1){
            webView.getSettings().setMediaPlaybackRequiresUserGesture(false);
        }
        if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT){
            // This static switch applies to every WebView in the process and follows the
            // manifest's debuggable flag; it needs API 19.
            WebView.setWebContentsDebuggingEnabled(CommonApplication.isManifestDebugable());
        }
    }

    /**
     * Logs each message the page sends that has no named handler, then passes it to the default
     * handling.
     */
    class MyHandler extends DefaultHandler {

        @Override
        public void handler(String data, CallBackFunction function) {
            Log.e("default handler js: ", data);
            super.handler(data, function);
        }
    }

    /**
     * super is never called, so back never closes the screen at once: the page is told first and
     * the close follows after the delay.
     */
    @Override
    public void onBackPressed() {
        jsapi.callBackButtonPressed();
        if (handler != null && activityCloseRunnable != null) {
            handler.postDelayed(activityCloseRunnable, CLOSE_ACITIVITY_DELAY_TIME_MS);
        }
    }

    /**
     * Finishes without waiting for the delayed close and drops the bridge reference.
     */
    public void closeActivity() {
        jsapi = null;
        finish();
    }
}
