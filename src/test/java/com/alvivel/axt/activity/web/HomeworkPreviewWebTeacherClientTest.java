package com.alvivel.axt.activity.web;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.webkit.WebViewClient;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A teacher previews a homework package: the H5 page asks for the user data and closes itself through the bridge. */
@RunWith(RobolectricTestRunner.class)
public class HomeworkPreviewWebTeacherClientTest extends Screens {
    @Test
    public void pageGetsUserDataAndClosesTheScreen() throws Exception {
        logIn("13800000002", "123456");
        String url = "http://127.0.0.1:18080/homework_packages/1/preview";
        Intent intent = new Intent(app, WebViewWithJSBridgeForHomeworkActivity.class)
                .putExtra("KEY_PACKAGE_NAME", "Unit 1").putExtra("WEB_URL", url);
        WebViewWithJSBridgeForHomeworkActivity web = start(WebViewWithJSBridgeForHomeworkActivity.class, intent);
        BridgeWebView webView = web.findViewById(R.id.webView);
        assertEquals(url, shadowOf(webView).getLastLoadedUrl());

        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, url);
        page(client, webView, "[{\"handlerName\":\"prepareUserData\",\"data\":\"{\\\"callBack\\\":\\\"onUserData\\\"}\"}]");
        String call = shadowOf(webView).getLastLoadedUrl();
        assertTrue(call, call.contains("onUserData") && call.contains("os_lang"));

        // A page message that comes without its data (as closeWebview's does) is let pass; the screen stays.
        page(client, webView, "[{\"handlerName\":\"setRecordMode\",\"data\":\"\"}]");
        assertFalse(web.isFinishing());

        page(client, webView, "[{\"handlerName\":\"closeWebview\",\"data\":\"\"}]");
        assertTrue(web.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(web).getResultCode());
    }

    /** What the bridge script in the page does: announce a message, then hand over the queue. */
    private static void page(WebViewClient client, BridgeWebView webView, String queue) throws Exception {
        client.shouldOverrideUrlLoading(webView, "axtbridge://queue/");
        client.shouldOverrideUrlLoading(webView, "axtbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
    }
}
