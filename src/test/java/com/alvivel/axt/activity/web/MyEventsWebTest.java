/*
 * Logs in as a parent, opens the "my" tab of the home screen and starts the events screen from its
 * button; that screen loads the my_events_url page from the local stub server. The test then plays
 * the page's side of the JS bridge by hand. It finishes the page load, signals a message with the
 * queue URL, and hands over a two-message queue through the _fetchQueue return URL. The app
 * answers getLoginUserData by loading a callback URL with the parent's data, and it handles
 * gotoPage by starting the operation screen with the event's title and URL.
 */
package com.alvivel.axt.activity.web;

import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebViewClient;

import com.alvivel.android.frameworkbase.jsbridge.BridgeWebView;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.base.MyEventsActivity;
import com.alvivel.axt.activity.fragment.ParentMyFragment;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.message.OperationMessagePopupJumpActivity;

import java.net.URLEncoder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The "my events" H5 page from the local server, and the page calling the app's JS bridge handlers. */
@RunWith(RobolectricTestRunner.class)
public class MyEventsWebTest extends Screens {
    @Test
    public void pageGetsTheLoginUserAndOpensAnEvent() throws Exception {
        logIn("13800000001", "123456");
        ParentTabHomeActivity home = start(ParentTabHomeActivity.class, new Intent(app, ParentTabHomeActivity.class));
        // Tab 2 is the parent's "my" tab, as the fragment check after pump confirms.
        home.getTabBar().select(2);
        pump();
        assertTrue(home.getCurrentShowFragment() instanceof ParentMyFragment);
        home.findViewById(R.id.my_events).performClick();
        MyEventsActivity events = start(MyEventsActivity.class, next());

        BridgeWebView webView = events.findViewById(R.id.webview);
        String pageUrl = app.getString(R.string.my_events_url);
        assertEquals(pageUrl, shadowOf(webView).getLastLoadedUrl());
        // The page URL resource points at the loopback stub server, so the test reaches no outside
        // host.
        assertTrue(pageUrl.startsWith("http://127.0.0.1:"));

        // the page loads, then asks for the logged-in user and opens an event
        WebViewClient client = shadowOf(webView).getWebViewClient();
        client.onPageFinished(webView, pageUrl);
        // The queue is JSON whose data fields are JSON strings themselves, hence the double
        // escaping; cb_1 and cb_2 are the callback ids the app answers to.
        String queue = "[{\"handlerName\":\"getLoginUserData\",\"data\":\"\",\"callbackId\":\"cb_1\"},"
                + "{\"handlerName\":\"gotoPage\",\"callbackId\":\"cb_2\",\"data\":\"{\\\"type\\\":\\\"OperationActivity\\\","
                + "\\\"url\\\":\\\"http://127.0.0.1:18080/events/7\\\",\\\"data\\\":{\\\"title\\\":\\\"Reading week\\\"}}\"}]";
        // The first URL only tells the bridge that messages are waiting; the second carries the
        // URL-encoded queue after the _fetchQueue prefix.
        client.shouldOverrideUrlLoading(webView, "axtbridge://queue/");
        client.shouldOverrideUrlLoading(webView, "axtbridge://return/_fetchQueue/" + URLEncoder.encode(queue, "UTF-8"));

        String answer = shadowOf(webView).getLastLoadedUrl();
        // The answer to cb_1 is a URL loaded into the page, carrying the logged-in parent's role
        // id.
        assertTrue(answer, answer.contains("cb_1") && answer.contains("parentId") && answer.contains(AxtApplication.getCurrentUserRoleId()));
        // The gotoPage type OperationActivity starts OperationMessagePopupJumpActivity, with
        // data.title as the title extra and url as WEB_URL.
        Intent event = next();
        assertEquals(OperationMessagePopupJumpActivity.class.getName(), event.getComponent().getClassName());
        assertEquals("Reading week", event.getStringExtra("title"));
        assertEquals("http://127.0.0.1:18080/events/7", event.getStringExtra("WEB_URL"));
    }
}
