/*
 * Robolectric tests of the parent's system message list and of the class invitation screen, run as
 * the seeded parent account. The list is started with the red-dot flag off and a force-refresh
 * flag set through `JumpUtil`. Posting the menu-will-close event on the event bus is what triggers
 * a sync from the server. Two tests stop the stub server to make the sync or the agree request
 * fail, then check that the screen keeps what it showed, or lets the user try again.
 */
package com.alvivel.axt.activity.message;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The parent's system messages, opened from the home menu and synced from the server when the menu closes. */
@RunWith(RobolectricTestRunner.class)
public class ParentNotificationListActivityTest extends Screens {
    @Test
    public void menuCloseSyncsTheParentsMessages() throws Exception {
        logIn("13800000001", "123456");
        Bundle data = new Bundle();
        data.putBoolean("KEY_SHOW_REDDOT", false);
        // `setForceRefresh` returns the bundle that becomes the intent's extras, carrying both
        // flags.
        Intent intent = new Intent(app, ParentNotificationListActivity.class).putExtras(JumpUtil.setForceRefresh(data));
        ParentNotificationListActivity list = start(ParentNotificationListActivity.class, intent);
        ListView rows = list.findViewById(R.id.message_list);

        CommonApplication.getEventBus().post(ILCRActivity.Event.MENU_WILL_BE_CLOSED);
        // The adapter can still be null right after start, so the loop checks it each time. It
        // returns true once a row holds the parent's welcome message from the server.
        assertTrue(await(() -> {
            for (int i = 0; rows.getAdapter() != null && i < rows.getAdapter().getCount(); i++) {
                if ("欢迎使用，孩子已加入班级。".equals(((NotificationMessage) rows.getAdapter().getItem(i)).getContent())) return true;
            }
            return false;
        }));
        // Once rows are listed, the empty-state view is gone.
        assertEquals(View.GONE, list.findViewById(R.id.no_data).getVisibility());
    }

    /** A sync that fails (the server is down) when the menu closes again keeps showing the stored messages. */
    @Test
    public void aFailedSyncKeepsTheStoredMessages() throws Exception {
        logIn("13800000001", "123456");
        Bundle data = new Bundle();
        data.putBoolean("KEY_SHOW_REDDOT", false);
        ParentNotificationListActivity list = start(ParentNotificationListActivity.class,
                new Intent(app, ParentNotificationListActivity.class).putExtras(JumpUtil.setForceRefresh(data)));
        ListView rows = list.findViewById(R.id.message_list);
        CommonApplication.getEventBus().post(ILCRActivity.Event.MENU_WILL_BE_CLOSED);
        assertTrue(await(() -> rows.getAdapter() != null && rows.getAdapter().getCount() > 0));
        // The row count after the first successful sync is the baseline for the failed sync.
        int shown = rows.getAdapter().getCount();
        AxtStubServer.stop();
        CommonApplication.getEventBus().post(ILCRActivity.Event.MENU_WILL_BE_CLOSED);
        // `pump` lets the failed sync finish before the count is compared.
        pump();
        assertEquals(shown, rows.getAdapter().getCount());
    }

    /** Agreeing to a class invitation while the server cannot be reached leaves the agree button to try again. */
    @Test
    public void aFailedAgreeLeavesTheInvitationOpen() throws Exception {
        logIn("13800000001", "123456");
        // The invitation targets the parent's first child by join date under the current role.
        Student child = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId()).get(0);
        NotificationMessage invitation = new NotificationMessage();
        invitation.setId("1");
        // `openClazz` creates the class in the stub server's store, and the id it returns becomes
        // the invitation's class id. The message content carries the child's passport id.
        invitation.setClazzId(AxtStubServer.store().openClazz("二年级2班").get("id").getAsString());
        invitation.setClazzName("二年级2班");
        invitation.setContent(child.getPassportId());
        // The server is stopped before the screen starts, so the agree request cannot reach it.
        AxtStubServer.stop();
        NotificationType5Activity screen = start(NotificationType5Activity.class,
                new Intent(app, NotificationType5Activity.class).putExtra(NotificationType5Activity.KEY_MESSAGE, invitation));
        Button agree = screen.findViewById(R.id.message_agree_application_btn);
        String label = agree.getText().toString();
        // Toasts are reset so the count below reflects only this click.
        ShadowToast.reset();
        agree.performClick();
        // The failure shows a toast, and the button keeps its label and stays enabled for a retry.
        assertTrue(await(() -> ShadowToast.shownToastCount() > 0));
        assertEquals(label, agree.getText().toString()); // not labelled as joined
        assertTrue(agree.isEnabled());
    }
}
