/*
 * A Robolectric test that logs in as the seeded teacher, opens the teacher's system message list
 * and posts the menu-will-close event. That event syncs the list from the server, and the test
 * waits until the teacher's welcome message appears.
 */
package com.alvivel.axt.activity.message;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.model.NotificationMessage;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The teacher's system messages, opened from the home menu and synced from the server when the menu closes. */
@RunWith(RobolectricTestRunner.class)
public class TeacherNotificationListTeacherClientTest extends Screens {
    @Test
    public void menuCloseSyncsTheTeachersMessages() throws Exception {
        logIn("13800000002", "123456");
        // The list gets an empty extras bundle and no refresh flags.
        Intent intent = new Intent(app, TeacherNotificationListActivity.class).putExtras(new Bundle());
        TeacherNotificationListActivity list = start(TeacherNotificationListActivity.class, intent);
        ListView rows = list.findViewById(R.id.message_list);

        CommonApplication.getEventBus().post(ILCRActivity.Event.MENU_WILL_BE_CLOSED);
        // The adapter can be null at first, so the loop checks it on every pass until the welcome
        // row arrives.
        assertTrue(await(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                if ("欢迎使用，您的班级已创建。".equals(((NotificationMessage) rows.getAdapter().getItem(i)).getContent())) return true;
            }
            return false;
        }));
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
    }
}
