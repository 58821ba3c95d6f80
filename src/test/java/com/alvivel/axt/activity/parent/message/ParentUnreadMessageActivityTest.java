/*
 * Drives the parent's unread-message screen under Robolectric against the stub server. Each test
 * seeds a teacher comment, then opens the list from the mine tab, from a message type and class
 * id, or from the message tab's class row. It then checks the rows, the intent a row tap starts,
 * and the unread count dropping once a message is opened. Started intents are read in order
 * through next(), and the tests drain that queue before each tap so the intent they read belongs
 * to that tap. The event bus is dropped after every test.
 */
package com.alvivel.axt.activity.parent.message;

import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.rowTexts;
import static com.alvivel.axt.ClientDriver.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordDetailActivity;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordListActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The parent's unread comment messages, as the "mine" tab's message button and a class's record list open them, and opening one;
 * the message tab's class record row and the class list it opens.
 */
@RunWith(RobolectricTestRunner.class)
public class ParentUnreadMessageActivityTest {
    /**
     * Runs after every test so that state the opened screens left on the event bus does not carry
     * into the next test.
     */
    @After
    public void dropBus() {
        ClientDriver.dropEventBus();
    }

    /** The list as the "mine" tab (type 3) or a class's record list (type 1 and the class) opens it. */
    private static ListView openList(int type, String clazzId) throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentUnreadMessageActivity.class)
                .putExtra("KEY_MESSAGETYPE", type).putExtra("KEY_CLAZZ_ID", clazzId);
        ListView list = ClientDriver.open(ParentUnreadMessageActivity.class, intent).findViewById(R.id.message_list);
        ClientDriver.pump();
        return list;
    }

    @Test
    public void aTeachersCommentShowsAndOpensItsRecordThenIsRead() throws Exception {
        ParentTabHomeActivity home = ParentScreens.loginToHome();
        String clazzId = ParentScreens.child().getClazzIds().get(0);
        // The seeded comment's commentable_id is the record id that the detail intent must carry
        // later in this test.
        String recordId = AxtStubServer.store().teacherComments(clazzId, "字母写得很好").get("commentable_id").getAsString();

        // Tab 2 is selected first so that the title's right button clicked below is the one that
        // opens the unread messages.
        home.getTabBar().select(2);
        ClientDriver.pump();
        while (next() != null) {
            // screens the log in started before
        }
        home.findViewById(R.id.lib_title_right_layout).performClick();
        ListView list = ClientDriver.follow().findViewById(R.id.message_list);
        ClientDriver.await(() -> rowTexts(list).contains("字母写得很好")); // the server's answer
        // The unread count is kept before any row is opened, because opening one marks it read.
        // For example, 3 rows here must become 2 when the list is reopened.
        int unread = list.getAdapter().getCount();
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("字母写得很好"));
        assertTrue(rows, rows.contains("张老师"));
        assertTrue(rows, rows.contains("同学们学习了字母A到E。"));

        while (next() != null) {
            // screens the log in started before
        }
        // Tapping row 0 must start the record detail with the seeded record's id and the child's
        // class id as extras.
        tapRow(list, 0);
        Intent detail = next();
        assertEquals(ParentClazzRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recordId, detail.getStringExtra("KEY_CLAZZ_RECORD_ID"));
        assertEquals(clazzId, detail.getStringExtra("KEY_CLAZZ_ID"));

        // Pumping lets the read mark finish before the list is reopened with type 3, the mine-tab
        // type, and the count is awaited.
        ClientDriver.pump();
        ListView after = openList(3, null);
        assertTrue(ClientDriver.await(() -> after.getAdapter().getCount() == unread - 1));
    }

    @Test
    public void aClassRecordListShowsOnlyItsOwnClassesComments() throws Exception {
        ParentScreens.loginToHome();
        String clazzId = ParentScreens.child().getClazzIds().get(0);
        AxtStubServer.store().teacherComments(clazzId, "今天表现很好");
        String other = AxtStubServer.store().openClazz("三年级3班").get("id").getAsString();

        // Type 1 with the child's class shows the seeded comment. The newly opened class has no
        // comments, so its list has an adapter with no rows after the single pump in openList.
        ListView own = openList(1, clazzId);
        assertTrue(ClientDriver.await(() -> rowTexts(own).contains("今天表现很好")));
        assertEquals(0, openList(1, other).getAdapter().getCount());
    }

    @Test
    public void theMessageTabsClassRecordRowListsTheClassWithItsLatestRecord() throws Exception {
        ParentTabHomeActivity home = ParentScreens.loginToHome();
        String clazzId = ParentScreens.child().getClazzIds().get(0);
        // A null row means no message-tab row shows that text; the assert message then prints
        // every text on home to help find why.
        View row = ClientDriver.messageTabRow(home, "今天的课堂");
        assertTrue(ClientDriver.texts(home), row != null);

        while (next() != null) {
            // screens the log in started before
        }
        row.performClick();
        ListView list = ClientDriver.follow().findViewById(R.id.message_list);
        // Only the adapter being set is awaited, since the row texts are read straight after.
        ClientDriver.await(() -> list.getAdapter() != null);
        String texts = rowTexts(list);
        assertTrue(texts, texts.contains("1班") && texts.contains("今天的课堂"));

        // Row 0, the class, must start the class record list keyed by that class id.
        tapRow(list, 0);
        Intent records = next();
        assertEquals(ParentClazzRecordListActivity.class.getName(), records.getComponent().getClassName());
        assertEquals(clazzId, records.getStringExtra("KEY_CLAZZ_ID"));
    }
}
