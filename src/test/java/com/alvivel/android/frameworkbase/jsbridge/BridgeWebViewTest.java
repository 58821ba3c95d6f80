/*
 * Drives the JavaScript bridge of the web view the way the page's script would. It shows that a
 * call made before the page finishes loading is held in the startup list. When the page finishes,
 * that call is sent as a javascript URL. The answer then comes back through a fetched queue whose
 * responseId matches the call's callbackId. The order that matters is: call, page finished, read
 * the sent message, flush, hand the queue back.
 */
package com.alvivel.android.frameworkbase.jsbridge;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class BridgeWebViewTest {

    /** A native call waits for the page to load; the page's answer reaches the call's callback. */
    @Test
    public void nativeCallWaitsForThePageAndGetsItsAnswer() throws Exception {
        BridgeWebView webView = new BridgeWebView(RuntimeEnvironment.getApplication());
        final List<String> answers = new ArrayList<>();
        webView.callHandler("onNativeResume", "{}", new CallBackFunction() {
            @Override
            public void onCallBack(String data) {
                answers.add(data);
            }
        });
        // The page has not loaded yet, so the call waits in the startup list instead of being
        // sent.
        assertEquals(1, webView.getStartupMessage().size());

        shadowOf(webView).getWebViewClient().onPageFinished(webView, "http://localhost/page");
        String js = shadowOf(webView).getLastLoadedUrl();
        // The message is the text between the first "('" and the last "')" of the javascript URL;
        // adding 2 skips past the quote and the parenthesis.
        String json = js.substring(js.indexOf("('") + 2, js.lastIndexOf("')"));
        String callbackId = new JSONObject(json).getString("callbackId");

        webView.flushMessageQueue();
        String queue = "[{\"responseId\":\"" + callbackId + "\",\"responseData\":\"ok\"}]";
        // The queue is URL-encoded into the return URL, just as the page would send it.
        webView.handlerReturnData("axtbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));

        assertEquals(1, answers.size());
        assertEquals("ok", answers.get(0));
        // Once the page has finished, the startup list is set to null, not just emptied.
        assertTrue(webView.getStartupMessage() == null);
    }
}
