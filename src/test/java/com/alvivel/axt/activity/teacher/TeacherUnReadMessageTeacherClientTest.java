package com.alvivel.axt.activity.teacher;

import static com.alvivel.axt.ClientDriver.*;
import static com.alvivel.axt.activity.teacher.TeacherScreens.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.widget.ListView;

import com.alvivel.axt.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's comment messages, opened from the "my" tab's title button. */
@RunWith(RobolectricTestRunner.class)
public class TeacherUnReadMessageTeacherClientTest {
    @Test
    public void myTabOpensTheCommentMessages() throws Exception {
        TeacherTabHomeActivity home = loginToHome();
        home.getTabBar().select(2);
        pump();
        home.findViewById(R.id.lib_title_right_layout).performClick();
        Activity messages = follow();
        assertTrue(messages instanceof TeacherUnReadMessageActivity);
        assertEquals(3, messages.getIntent().getIntExtra("KEY_MESSAGETYPE", 0));
        assertEquals(0, ((ListView) messages.findViewById(R.id.message_list)).getAdapter().getCount());
    }
}
