/*
 * Drives the parent client end to end against AxtStubServer through ClientDriver: a test seeds the
 * stub server's store where needed, logs in or follows a link, then reads the reached screen's
 * texts or the server's store. The server side has to be set up before the login, because the home
 * screen reads the child, events and class works from the server when it opens. Two tests run the
 * client twice, so the second start sees what the first stored locally. The ClientDriver time rule
 * applies to every test here.
 */
package com.alvivel.axt;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.widget.ListView;

import com.alvivel.axt.activity.base.OperationMessageWindowActivity;
import com.alvivel.axt.activity.base.entry.SplashActivity;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.OperationMessageManager;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.receiver.GetuiReceiver;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;
import com.google.gson.JsonObject;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parent client from the launcher to its home screen, through a log in; a partner app's login
 * link; an event popup on the next start's home.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentClientTest {
    /**
     * Built by ClientDriver, so every test in this class runs under the same time setup as the
     * other client tests.
     */
    @Rule
    public final TestRule chinaTime = ClientDriver.chinaTime();

    @Test
    public void parentLogsInAndReachesHome() throws Exception {
        // Checking the client first makes a run with teacher resources fail here, not somewhere in
        // the login.
        assertFalse(AxtApplication.isTeacherClient());
        ClientDriver driver = new ClientDriver();
        // Logs in with the seeded parent account, phone "13800000001" and password "123456", and
        // runs until the home screen class is reached.
        Activity home = driver.runToScreen("13800000001", "123456", ParentTabHomeActivity.class);
        assertTrue(home.getClass().getName(), home instanceof ParentTabHomeActivity);
        // the home screen shows the seeded child, read from the server
        assertTrue(driver.describe(), driver.describe().contains("李小明"));
    }

    @Test
    public void aConnectivityChangeSendsThePushTokenThatWasNotSentYet() throws Exception {
        new ClientDriver().runToScreen("13800000001", "123456", ParentTabHomeActivity.class);
        Context app = RuntimeEnvironment.getApplication();
        String userId = AxtApplication.getCurrentUser().getId();
        // the push service hands the app a new client id
        new GetuiReceiver().onReceive(app, new Intent().putExtra("action", 10002).putExtra("clientid", "cid-42"));
        assertNull(AxtStubServer.store().pushTokenOf(userId));

        // The send happens only after this broadcast; await returns the token record that the
        // store holds for this user once the client has sent it.
        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JsonObject sent = ClientDriver.await(() -> AxtStubServer.store().pushTokenOf(userId));
        assertEquals("cid-42", sent.get("token").getAsString());
        assertEquals("2.8.11", sent.get("client_version").getAsString());
    }

    @Test
    public void aPartnerAppsLoginLinkOpensTheClientAtHome() throws Exception {
        // This test uses no ClientDriver login, so it starts the server itself before asking it
        // for a login body.
        AxtStubServer.start();
        String body = AxtStubServer.store().openLoginBody("partner-app", ParentScreens.PHONE);
        Application app = RuntimeEnvironment.getApplication();
        // The link's scheme is the package_name string and its host is "login"; the browsable
        // category makes the resolve check the same routing that a browser's link would get.
        Uri link = new Uri.Builder().scheme(app.getString(R.string.package_name)).authority("login")
                .appendQueryParameter("app_key", "partner-app").appendQueryParameter("secret_body", body).build();
        Intent view = new Intent(Intent.ACTION_VIEW, link).addCategory(Intent.CATEGORY_BROWSABLE);
        ResolveInfo target = app.getPackageManager().resolveActivity(view, 0);
        assertEquals(SplashActivity.class.getName(), target.activityInfo.name);

        // The resolved class name is set on the intent, so the splash opens exactly as the system
        // would open it; follow then moves on to the screen that the splash starts.
        ClientDriver.open(SplashActivity.class, view.setClassName(app, target.activityInfo.name));
        Activity home = ClientDriver.follow();
        assertTrue(home instanceof ParentTabHomeActivity);
        // The child's name comes from the server after the home has opened, so the test waits for
        // it instead of reading the texts at once.
        assertTrue(await(() -> ClientDriver.texts(home).contains("李小明")));
    }

    @Test
    public void aPublishedEventPopsUpOnTheHomeOfTheNextStart() throws Exception {
        AxtStubServer.start();
        // Published for parent clients before the first login, so that the first home can fetch
        // the event.
        AxtStubServer.store().publishOperationMessage("parent", "暑期活动", "七月一日开始报名", 1, 7);
        ParentScreens.loginToHome(); // the home fetches the event and keeps it
        // The first home only stores the event locally; waiting for a non-empty table makes sure
        // it is saved before the next start.
        assertTrue(await(() -> !OperationMessageManager.getInstance().queryForAll().isEmpty()));

        // The second run stands for the next start; its home shows the popup from the stored
        // event.
        new ClientDriver().runToScreen(ParentScreens.PHONE, ParentScreens.PASSWORD, ParentTabHomeActivity.class);
        Intent popup = await(ClientDriver::next);
        // Other screens may be started first, so intents are skipped until the popup's activity
        // appears; a null intent ends the loop.
        while (popup != null && !OperationMessageWindowActivity.class.getName().equals(popup.getComponent().getClassName())) {
            popup = await(ClientDriver::next);
        }
        assertTrue(popup != null);
        String texts = ClientDriver.texts(ClientDriver.open(OperationMessageWindowActivity.class, popup));
        assertTrue(texts, texts.contains("暑期活动") && texts.contains("七月一日开始报名"));
    }

    /**
     * The teacher publishes a class work with the child's score: the home's feed shows it with the score, and the
     * seeded classroom record, which the feed has no row for, draws no blank row.
     */
    @Test
    public void theHomeFeedShowsAPublishedClassWorkWithTheChildsScore() throws Exception {
        AxtStubServer.start();
        // Adds a class work for class "1006" with a score of 95 before the login, so the home's
        // first feed load includes it.
        AxtStubServer.store().addClazzWork("1006", "期中考试", "10000001", 95);
        Activity home = ParentScreens.loginToHome();
        // The feed is a HeaderListView, and its inner ListView holds the adapter with the rows.
        ListView feed = ((HeaderListView) home.findViewById(R.id.parent_clazz_status_list)).getListView();
        String rows = ClientDriver.rowTexts(feed);
        assertTrue(rows, rows.contains("期中考试") && rows.contains("95"));
        // The adapter mixes ClazzStatus rows and day headers; only a status that is a class record
        // fails the check.
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object row = feed.getAdapter().getItem(i); // a row's status, or a day's header
            assertFalse(rows, row instanceof ClazzStatus && ((ClazzStatus) row).isClazzRecord());
        }
    }
}
