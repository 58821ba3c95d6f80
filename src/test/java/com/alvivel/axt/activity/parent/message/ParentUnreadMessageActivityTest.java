package com.alvivel.axt.activity.parent.message;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.rowTexts;
import static com.alvivel.axt.ClientDriver.tapRow;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.record.ParentClazzRecordDetailActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The parent's unread comment messages, as the "mine" tab's message button opens them, and opening one. */
@RunWith(RobolectricTestRunner.class)
public class ParentUnreadMessageActivityTest {
    @After
    public void dropBus() {
        ClientDriver.dropEventBus();
    }

    private static ListView openList() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ParentUnreadMessageActivity.class)
                .putExtra("KEY_MESSAGETYPE", 3);
        ListView list = ClientDriver.open(ParentUnreadMessageActivity.class, intent).findViewById(R.id.message_list);
        await(() -> list.getAdapter().getCount() > 0);
        return list;
    }

    @Test
    public void aTeachersCommentShowsAndOpensItsRecordThenIsRead() throws Exception {
        ParentScreens.loginToHome();
        String clazzId = ParentScreens.child().getClazzIds().get(0);
        String recordId = AxtStubServer.store().teacherComments(clazzId, "字母写得很好").get("commentable_id").getAsString();

        ListView list = openList();
        String rows = rowTexts(list);
        assertTrue(rows, rows.contains("字母写得很好"));
        assertTrue(rows, rows.contains("张老师"));
        assertTrue(rows, rows.contains("同学们学习了字母A到E。"));

        while (next() != null) {
            // screens the log in started before
        }
        tapRow(list, 0);
        Intent detail = next();
        assertEquals(ParentClazzRecordDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals(recordId, detail.getStringExtra("KEY_CLAZZ_RECORD_ID"));
        assertEquals(clazzId, detail.getStringExtra("KEY_CLAZZ_ID"));

        ClientDriver.pump();
        assertEquals(0, ClientDriver.open(ParentUnreadMessageActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                ParentUnreadMessageActivity.class).putExtra("KEY_MESSAGETYPE", 3)).<ListView>findViewById(R.id.message_list).getAdapter().getCount());
    }
}
