package com.alvivel.axt;

import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher client (run with the teacher resources) from the launcher to its home screen, through a log in. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClientTest {
    @Test
    public void teacherLogsInAndReachesHome() throws Exception {
        assertTrue(AxtApplication.isTeacherClient());
        ClientDriver driver = new ClientDriver();
        Activity home = driver.runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
        assertTrue(home.getClass().getName(), home instanceof TeacherTabHomeActivity);
        // the home screen lists the teacher's class, read from the server
        assertTrue(driver.describe(), driver.describe().contains("1班"));
    }
}
