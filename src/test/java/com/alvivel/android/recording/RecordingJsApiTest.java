/*
 * Checks that RecordingJsApi answers the page's prepare call over the bridge. The page's side is
 * played by pageCalls, which hands over a queued call. The answer is read back from the last
 * javascript URL the web view loaded. The page must be marked as finished before the call,
 * otherwise the reply would go into the startup list and not be loaded as a URL.
 */
package com.alvivel.android.recording;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RecordingJsApiTest {

    /** Plays the page: queues a call and hands the queue over as the bridge script does. */
    private static void pageCalls(BridgeWebView webView, String handler, String data) throws Exception {
        webView.flushMessageQueue();
        // The data value is placed into the JSON as it is, not quoted, so callers pass a JSON
        // object literal.
        String queue = "[{\"handlerName\":\"" + handler + "\",\"data\":" + data + ",\"callbackId\":\"js_cb_1\"}]";
        webView.handlerReturnData("axtbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));
        // Runs any work that the handler posted to the main looper, so the reply has been loaded
        // before the test checks it.
        ShadowLooper.idleMainLooper();
    }

    @Test
    public void prepareAnswersTheVersionToThePagesCallback() throws Exception {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BridgeWebView webView = new BridgeWebView(activity);
        // Only the constructor is needed: it registers its handlers on the given web view.
        new RecordingJsApi(activity, webView);
        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/page");

        pageCalls(webView, "soundRecordPrepare", "{\"callBack\":\"onPrepared\"}");

        String js = shadowOf(webView).getLastLoadedUrl();
        assertTrue(js, js.startsWith("javascript:WebViewJavascriptBridge._handleMessageFromNative("));
        // The handler name in the reply is the callBack name the page passed ("onPrepared"), not a
        // fixed name.
        assertTrue(js, js.contains("\"handlerName\":\"onPrepared\""));
        assertTrue(js, js.contains("version"));
    }
}
