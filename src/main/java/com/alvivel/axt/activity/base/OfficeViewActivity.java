/*
 * Previews a downloaded office document by passing its remote URL to the public Office web viewer
 * inside a WebView. onCreate enables JavaScript and DOM storage for that viewer and keeps followed
 * links inside the same WebView. Once the base class reports the download has finished, fileUrl is
 * percent-encoded and appended as the src value.
 */
package com.alvivel.axt.activity.base;

import android.net.Uri;
import android.os.Bundle;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.im.activity.FilePreviewActivity;

public class OfficeViewActivity extends FilePreviewActivity {

    public static final String OFFICEAPPS_URL = "http://view.officeapps.live.com/op/view.aspx?src=";

    @BindView(R.id.web_view)
    WebView idaWebView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_office_view);

        idaWebView.getSettings().setJavaScriptEnabled(true);
        idaWebView.getSettings().setDomStorageEnabled(true);
        idaWebView.setWebViewClient(new WebViewClient() {
            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }
        });
    }

    @Override
    protected void onDownloadFileSuccess() {
        idaWebView.loadUrl(OFFICEAPPS_URL + Uri.encode(fileUrl));
    }
}
