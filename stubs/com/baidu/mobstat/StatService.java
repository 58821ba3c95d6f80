package com.baidu.mobstat;

import android.content.Context;
import android.webkit.WebChromeClient;
import android.webkit.WebView;

/**
 * Stand-in for Baidu's mobile statistics service (not served by any registry). It traces nothing
 * and leaves the web view and its chrome client as the caller set them.
 */
public class StatService {

    public static void autoTrace(Context context) {
    }

    public static void trackWebView(Context context, WebView webView, WebChromeClient webChromeClient) {
    }
}
