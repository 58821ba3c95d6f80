/*
 * Shows a notification message's payload page in a WebView and lets the user share it. The
 * NotificationMessage pulled from the intent in handleBundleData feeds both the page loaded by
 * loadUrl and the title, description, link and fixed icon given to the share board. onCreate calls
 * loadUrl, which reads notificationMessage, so handleBundleData must already have run by then.
 */
package com.alvivel.axt.activity.teacher.message;

import android.os.Bundle;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.report.ShareActivity;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.view.CustomeShareBoardView;
import com.umeng.socialize.media.UMImage;

public class OperationMessageActivity extends ShareActivity {

    @BindView(R.id.webview)
    protected WebView webView;

    protected NotificationMessage notificationMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_webview);
        ButterKnife.bind(this);
        initTitle();
        // JavaScript and DOM storage are switched on before loading, since they only affect pages
        // loaded afterwards.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        // A plain WebViewClient makes links open inside this WebView rather than being handed to
        // another app.
        webView.setWebViewClient(new WebViewClient());
        loadUrl();
    }

    /**
     * Throws a NullPointerException if notificationMessage was never set from the intent.
     */
    protected void loadUrl() {
        webView.loadUrl(notificationMessage.getPayloadUrl());
    }

    @Override
    protected void initShareBoard() {
        // Both share-event hooks have empty bodies, so sharing from this screen runs no extra code
        // for them.
        shareView = new CustomeShareBoardView(this) {
            @Override
            protected void collectShareWechatFriendEvent() {

            }

            @Override
            protected void collectShareWechatMomentEvent() {

            }
        };
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        setTitleMiddleText(R.string.message_operation_activity);
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        // Fills the field that loadUrl and setShareContent both read.
        notificationMessage = getModelFromIntent(NotificationMessage.class);
    }

    @Override
    protected void processRightTitleClick(View v) {
        super.processRightTitleClick(v);
    }

    @Override
    protected void setShareContent() {
        // The share thumbnail is always the bundled icon, whatever the message's own content.
        UMImage image = new UMImage(this, R.drawable.operation_share_icon);

        shareView.setShareContent(
                8,
                notificationMessage.getPayloadTitle(),
                notificationMessage.getPayloadDescription(),
                notificationMessage.getPayloadUrl(),
                image
        );
    }

}
