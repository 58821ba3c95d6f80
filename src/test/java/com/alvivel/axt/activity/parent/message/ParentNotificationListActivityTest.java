package com.alvivel.axt.activity.parent.message;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.Switch;
import android.widget.TextView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentScreens;
import com.alvivel.axt.activity.parent.homework.HowToStudyOnlineActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;

import java.util.function.Predicate;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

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
        // the seeded teacher, signed in on the server's own routes, invites the child into another class of theirs
        String clazzId = AxtStubServer.store().openClazz("二年级2班").get("id").getAsString();
        OkHttpClient http = new OkHttpClient();
        String session = http.newCall(new Request.Builder().url(AxtStubServer.baseUrl() + "/v1/auth/login").post(new FormBody.Builder()
                .add("mobile_phone", "13800000002").add("password", "123456").add("role", "1").build()).build()).execute().header("Set-Cookie");
        assertEquals(200, http.newCall(new Request.Builder().url(AxtStubServer.baseUrl() + "/v1/teachers/~/clazzs/" + clazzId + "/sinvitations")
                .header("Cookie", session.split(";")[0]).post(new FormBody.Builder().add("passport_id", ParentScreens.child().getPassportId()).build())
                .build()).execute().code());
        // and takes the child out of the seeded class
        assertEquals(200, http.newCall(new Request.Builder().url(AxtStubServer.baseUrl() + "/v1/teachers/~/clazzs/1006/students/"
                + ParentScreens.child().getPassportId()).header("Cookie", session.split(";")[0]).delete().build()).execute().code());
        row.performClick();
        ParentNotificationListActivity screen = (ParentNotificationListActivity) ClientDriver.follow();
        ClientDriver.await(() -> ClientDriver.texts(screen).contains("欢迎使用，孩子已加入班级。"));
        String texts = ClientDriver.texts(screen);
        // the invitation names the teacher, the child and the class
        ListView list = screen.findViewById(R.id.message_list);
        View invitationRow = row(list, NotificationMessage::typeIsInvent);
        String invitation = ((TextView) invitationRow.findViewById(R.id.description)).getText().toString();
        assertEquals(screen.getString(R.string.message_teacher_invent_child_descr, "张老师", ParentScreens.child().getDisplayName(), "二年级2班"), invitation);
        // so does the notice of the removal
        String removal = ((TextView) row(list, NotificationMessage::typeIsKickedFromClazz).findViewById(R.id.description)).getText().toString();
        assertEquals(screen.getString(R.string.message_teacher_kicked_child_descr, ParentScreens.child().getDisplayName(), "张老师",
                AxtStubServer.store().clazzAsStored("1006").get("name").getAsString()), removal);
        // agreeing puts the child in the class
        invitationRow.findViewById(R.id.agree_add_clazz).performClick();
        assertTrue(ClientDriver.await(() -> AxtStubServer.store().clazzAsStored(clazzId).get("student_ids").toString()
                .contains("\"" + ParentScreens.child().getPassportId() + "\"")));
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

    /** The row of the list's first message of the type. */
    private static View row(ListView list, Predicate<NotificationMessage> type) throws Exception {
        return ClientDriver.await(() -> {
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                if (type.test((NotificationMessage) list.getAdapter().getItem(i))) {
                    return list.getAdapter().getView(i, null, list);
                }
            }
            return null;
        });
    }
}
