package com.alvivel.axt;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import com.alvivel.axt.activity.base.entry.SplashActivity;
import com.alvivel.axt.activity.teacher.TeacherScreens;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.ext.app.data.local.OrganizationManager;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TestRule;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher client (run with the teacher resources) from the launcher to its home screen, through a log in; the next start's school splash. */
@RunWith(RobolectricTestRunner.class)
public class TeacherClientTest {
    @Rule
    public final TestRule chinaTime = ClientDriver.chinaTime();

    @Test
    public void teacherLogsInAndReachesHome() throws Exception {
        assertTrue(AxtApplication.isTeacherClient());
        ClientDriver driver = new ClientDriver();
        Activity home = driver.runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
        assertTrue(home.getClass().getName(), home instanceof TeacherTabHomeActivity);
        // the home screen lists the teacher's class, read from the server
        assertTrue(driver.describe(), driver.describe().contains("1班"));
    }

    @Test
    public void theTeachersSchoolBrandsTheSplashOfTheNextStart() throws Exception {
        TeacherScreens.loginToHome();
        assertTrue(ClientDriver.exchangeToken() != null); // the log in gets an access token: the next start checks it
        Activity splash = new ClientDriver().runToScreen("13800000002", "123456", SplashActivity.class);
        View skip = splash.findViewById(R.id.skip_view);
        assertTrue(await(() -> skip.getVisibility() == View.VISIBLE));
        assertEquals(View.INVISIBLE, splash.findViewById(R.id.logo_image).getVisibility());
        assertEquals("实验小学", OrganizationManager.getInstance().queryForAll().get(0).getName());
        skip.performClick();
        assertEquals(TeacherTabHomeActivity.class.getName(), await(ClientDriver::next).getComponent().getClassName());
    }
}
