package com.alvivel.axt;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.ClazzStatus;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.custom.HeaderListView;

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

    /**
     * The teacher publishes a class work with the child's score: the home's feed shows it with the score, and the
     * seeded classroom record, which the feed has no row for, draws no blank row.
     */
    @Test
    public void theHomeFeedShowsAPublishedClassWorkWithTheChildsScore() throws Exception {
        AxtStubServer.start();
        AxtStubServer.store().addClazzWork("1007", "期中考试", "1003", 95);
        Activity home = ParentScreens.loginToHome();
        ListView feed = ((HeaderListView) home.findViewById(R.id.parent_clazz_status_list)).getListView();
        String rows = ClientDriver.rowTexts(feed);
        assertTrue(rows, rows.contains("期中考试") && rows.contains("95"));
        for (int i = 0; i < feed.getAdapter().getCount(); i++) {
            Object row = feed.getAdapter().getItem(i); // a row's status, or a day's header
            assertFalse(rows, row instanceof ClazzStatus && ((ClazzStatus) row).isClazzRecord());
        }
    }
}
