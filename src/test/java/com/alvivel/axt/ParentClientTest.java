package com.alvivel.axt;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;

import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.receiver.GetuiReceiver;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent client from the launcher to its home screen, through a log in. */
@RunWith(RobolectricTestRunner.class)
public class ParentClientTest {
    @Test
    public void parentLogsInAndReachesHome() throws Exception {
        assertFalse(AxtApplication.isTeacherClient());
        ClientDriver driver = new ClientDriver();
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

        app.sendBroadcast(new Intent(ConnectivityManager.CONNECTIVITY_ACTION));
        JsonObject sent = ClientDriver.await(() -> AxtStubServer.store().pushTokenOf(userId));
        assertEquals("cid-42", sent.get("token").getAsString());
        assertEquals("2.8.11", sent.get("client_version").getAsString());
    }
}
