package com.alvivel.axt.activity.parent.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.Switch;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.homework.HowToStudyOnlineActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.Student;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The system messages, as the message tab's system row opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParentNotificationListActivityTest {
    @Test
    public void theSystemRowOpensTheParentsSystemMessages() throws Exception {
        ParentTabHomeActivity home = ParentScreens.loginToHome();
        // the message tab's system row shows the latest of the parent's notifications
        View row = ClientDriver.messageTabRow(home, "欢迎使用，孩子已加入班级。");
        assertTrue(ClientDriver.texts(home), row != null);
        while (ClientDriver.next() != null) {
            // screens the log in started before
        }
        row.performClick();
        ParentNotificationListActivity screen = (ParentNotificationListActivity) ClientDriver.follow();
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("欢迎使用，孩子已加入班级。"));
        String texts = ClientDriver.texts(screen);
        // the server's welcome to the parent, a system message with its text (no homework notice), after the app's
        // own pinned "how to study online" note
        assertTrue(texts, texts.contains(screen.getString(R.string.how_to_study_online_message_title)));
        assertTrue(texts, texts.contains(screen.getString(R.string.system_message)) && !texts.contains(screen.getString(R.string.homework_notice)));

        // the pinned note opens how the child studies online: its name and account, the PC steps, then the pad's
        ClientDriver.tapRow(screen.findViewById(R.id.message_list), 0);
        Activity howTo = ClientDriver.follow();
        assertTrue(howTo instanceof HowToStudyOnlineActivity);
        Student child = ParentScreens.child();
        String shown = ClientDriver.texts(howTo);
        assertTrue(shown, shown.contains(child.getDisplayName()) && shown.contains(howTo.getString(R.string.account, child.getPassportId())));
        ((Switch) howTo.findViewById(R.id.switch_btn)).setChecked(true);
        assertEquals(View.GONE, howTo.findViewById(R.id.do_in_pc).getVisibility());
        assertEquals(View.VISIBLE, howTo.findViewById(R.id.do_in_pad).getVisibility());
    }
}
