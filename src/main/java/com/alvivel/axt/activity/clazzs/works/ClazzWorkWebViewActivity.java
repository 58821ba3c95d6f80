package com.alvivel.axt.activity.clazzs.works;

import android.annotation.SuppressLint;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

/**
 * Opens a link followed from a class work or report page: the URL under BUNDLE_KEY_WEB_URL, titled
 * BUNDLE_KEY_WEB_TITLE; BUNDLE_KEY_WEB_HIDE_TITLE hides the title bar.
 */
public class ClazzWorkWebViewActivity extends MainFrameActivity {

    @SuppressLint("SetJavaScriptEnabled")
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_webview);
        Bundle extras = getIntent().getExtras();
        setTitleMiddleText(extras.getBoolean("BUNDLE_KEY_WEB_HIDE_TITLE") ? null : extras.getString("BUNDLE_KEY_WEB_TITLE"));
        WebView webView = (WebView) findViewById(R.id.webview);
        webView.getSettings().setJavaScriptEnabled(true);
        webView.setWebViewClient(new WebViewClient());
        webView.loadUrl(extras.getString("BUNDLE_KEY_WEB_URL"));
    }
}
