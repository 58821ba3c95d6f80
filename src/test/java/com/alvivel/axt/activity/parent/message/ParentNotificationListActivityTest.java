package com.alvivel.axt.activity.parent.message;

import static org.junit.Assert.assertTrue;

import android.content.Intent;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The system messages, as the message tab's system item opens them. */
@RunWith(RobolectricTestRunner.class)
public class ParentNotificationListActivityTest {
    @Test
    public void showsTheParentsSystemMessage() throws Exception {
        ParentScreens.loginToHome();
        ParentNotificationListActivity screen = ClientDriver.open(ParentNotificationListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), ParentNotificationListActivity.class));
        ClientDriver.await(() -> ClientDriver.texts(screen).contains(screen.getString(R.string.homework_notice)));
        String texts = ClientDriver.texts(screen);
        // the server's message to the parent, after the app's own pinned "how to study online" note
        assertTrue(texts, texts.contains(screen.getString(R.string.how_to_study_online_message_title)));
        assertTrue(texts, texts.contains(screen.getString(R.string.homework_notice)));
    }
}
