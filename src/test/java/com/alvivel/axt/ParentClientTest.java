package com.alvivel.axt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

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
}
