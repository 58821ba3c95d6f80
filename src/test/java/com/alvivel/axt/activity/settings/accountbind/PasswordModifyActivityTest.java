/*
 * Drives the child-password screen and the phone-binding screen for the logged-in parent. A short
 * password is refused with a format toast, and a valid one shows a success alert whose button
 * closes the screen. For binding, the countdown is run out on the main looper, a new SMS code is
 * asked for, and the stub server's stored code is used to bind. A wrong code shows the network
 * error toast and hides the progress dialog.
 */
package com.alvivel.axt.activity.settings.accountbind;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.pump;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.stubserver.AxtStubServer;
import com.alvivel.axt.view.text.ViewForInputText;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.util.ReflectionHelpers;

/** A parent sets the child's password, as the child's info screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest extends Screens {
    @Test
    public void parentSetsTheChildsPassword() throws Exception {
        logIn("13800000001", "123456");
        // The child is the first of the current role's children sorted by join date, and its
        // passport id is passed as the extra.
        Student child = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId()).get(0);
        Intent intent = new Intent(app, PasswordModifyActivity.class)
                .putExtra("passport_id", child.getPassportId())
                .putExtra(PasswordModifyActivity.KEY_PASSWORD_MODIFY_TITLE, app.getString(R.string.modify_password));
        PasswordModifyActivity modify = start(PasswordModifyActivity.class, intent);
        EditText password = ((ViewForInputText) modify.findViewById(R.id.new_password)).getEdit();
        EditText confirm = ((ViewForInputText) modify.findViewById(R.id.confirm_password)).getEdit();

        // A three-character password is refused with the format_is_wrong toast, and the screen
        // stays usable for the next try.
        password.setText("abc");
        confirm.setText("abc");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(toastShown(app.getString(R.string.format_is_wrong)));

        // the seeded child's password stays as it was
        password.setText("123456");
        confirm.setText("123456");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        // A valid password shows the modify_success alert, and its positive button finishes the
        // screen.
        AlertDialog done = alert();
        assertEquals(app.getString(R.string.modify_success), String.valueOf(shadowOf(done).getMessage()));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(modify::isFinishing));
    }

    /** A new SMS code, asked for once the countdown ran out, only ends the wait; binding with it confirms and closes the screen. */
    @Test
    public void aResentCodeBindsTheNumber() throws Exception {
        logIn("13800000001", "123456");
        BindPhoneNumberActivity bind = start(BindPhoneNumberActivity.class,
                new Intent(app, BindPhoneNumberActivity.class).putExtra(BindPhoneNumberActivity.PHONE_NUM, "13900000009"));
        // Advancing the main looper by 61 seconds lets the countdown run out, so the tap below
        // asks for a new code.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        bind.findViewById(R.id.register_time_countdown).performClick();
        // Item 0 of the dialog the countdown tap shows is chosen to request the code.
        shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(0);
        // The stub server records each code it sends for a number; the last one is awaited and
        // typed in below.
        String code = await(() -> AxtStubServer.store().lastSmsCode("13900000009"));
        pump();
        // Asking for a code alone must not finish the screen.
        assertFalse(bind.isFinishing());
        assertFalse(ShadowAlertDialog.getLatestAlertDialog().isShowing()); // no alert: nothing is bound yet

        ((EditText) bind.findViewById(R.id.verify_code)).setText(code);
        ((EditText) bind.findViewById(R.id.pass_word)).setText("abc12");
        bind.findViewById(R.id.parent_register_finish).performClick();
        // A correct code and password show the bind_success alert, and the stub server then holds
        // a parent with that phone.
        AlertDialog done = alert();
        assertEquals(app.getString(R.string.bind_success), String.valueOf(shadowOf(done).getMessage()));
        assertEquals("13900000009", AxtStubServer.store().parentWithPhone("13900000009").get("mobile_phone").getAsString());
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(bind::isFinishing));
        AxtStubServer.stop(); // the seeded parent has another number now: the next test starts a freshly seeded server
    }

    /** A bind the server rejects (a wrong code) shows the error and ends the wait. */
    @Test
    public void aRejectedBindEndsTheWait() throws Exception {
        logIn("13800000001", "123456");
        BindPhoneNumberActivity bind = start(BindPhoneNumberActivity.class,
                new Intent(app, BindPhoneNumberActivity.class).putExtra(BindPhoneNumberActivity.PHONE_NUM, "13900000009"));
        ((EditText) bind.findViewById(R.id.verify_code)).setText("0000");
        ((EditText) bind.findViewById(R.id.pass_word)).setText("abc12");
        bind.findViewById(R.id.parent_register_finish).performClick();
        assertTrue(toastShown(app.getString(R.string.loading_error_from_net)));
        // The progress dialog is read by field name through reflection and must be hidden again
        // after the rejection.
        assertFalse(((Dialog) ReflectionHelpers.getField(bind, "progressDialog")).isShowing());
    }
}
