/*
 * Checks the teacher's comment messages screen. The stub server is seeded with a parent's comment
 * on the teacher's first class, and the "my" tab's title button opens the list. Tapping the
 * comment's row opens the record it was made on and marks the message read on the server.
 */
package com.alvivel.axt.activity.teacher;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.record.TeacherClazzRecordDetailActivity;
import com.alvivel.axt.stubserver.AxtStubServer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's comment messages, opened from the "my" tab's title button: a parent's comment on a record, which opens the record. */
@RunWith(RobolectricTestRunner.class)
public class TeacherUnReadMessageTeacherClientTest {
    @Test
    public void myTabOpensTheCommentMessagesWithAParentsComment() throws Exception {
        AxtStubServer.start();
        // The comment is placed on the first class id stored for the seeded teacher.
        String clazzId = AxtStubServer.store().teacherWithPhone("13800000002").getAsJsonArray("clazz_ids").get(0).getAsString();
        AxtStubServer.store().parentComments(clazzId, "老师辛苦了");
        TeacherTabHomeActivity home = loginToHome();
        home.getTabBar().select(2);
        pump();
        home.findViewById(R.id.lib_title_right_layout).performClick();
        Activity messages = follow();
        assertTrue(messages instanceof TeacherUnReadMessageActivity);
        // The screen must be opened with message type 3; 0 is the fallback when the extra is
        // missing, so a missing extra fails the check.
        assertEquals(3, messages.getIntent().getIntExtra("KEY_MESSAGETYPE", 0));
        ListView list = messages.findViewById(R.id.message_list);
        // Exactly one row is expected: the seeded comment.
        assertTrue(await(() -> list.getAdapter().getCount() == 1));
        String row = rowTexts(list);
        assertTrue(row, row.contains("老师辛苦了") && row.contains("李华"));

        tapRow(list, 0); // opens the record commented on, and the message is read
        assertEquals(TeacherClazzRecordDetailActivity.class.getName(), next().getComponent().getClassName());
        // The store is polled until the teacher has read_message_ids, which appears once the app
        // reports the message as read.
        assertTrue(await(() -> AxtStubServer.store().teacherWithPhone("13800000002").has("read_message_ids")));
    }
}
