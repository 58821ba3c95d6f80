package com.alvivel.axt.activity.settings.accountbind;

import static com.alvivel.axt.ClientDriver.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.widget.EditText;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.view.text.ViewForInputText;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** A parent sets the child's password, as the child's info screen opens it. */
@RunWith(RobolectricTestRunner.class)
public class PasswordModifyActivityTest extends Screens {
    @Test
    public void parentSetsTheChildsPassword() throws Exception {
        logIn("13800000001", "123456");
        Student child = StudentManager.getInstance().getChildrenSortedByJoinDate(AxtApplication.getCurrentUserRoleId()).get(0);
        Intent intent = new Intent(app, PasswordModifyActivity.class)
                .putExtra("passport_id", child.getPassportId())
                .putExtra(PasswordModifyActivity.KEY_PASSWORD_MODIFY_TITLE, app.getString(R.string.modify_password));
        PasswordModifyActivity modify = start(PasswordModifyActivity.class, intent);
        EditText password = ((ViewForInputText) modify.findViewById(R.id.new_password)).getEdit();
        EditText confirm = ((ViewForInputText) modify.findViewById(R.id.confirm_password)).getEdit();

        password.setText("abc");
        confirm.setText("abc");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        assertTrue(toastShown(app.getString(R.string.format_is_wrong)));

        // the seeded child's password stays as it was
        password.setText("123456");
        confirm.setText("123456");
        modify.findViewById(R.id.lib_title_right_layout).performClick();
        AlertDialog done = alert();
        assertEquals(app.getString(R.string.modify_success), String.valueOf(shadowOf(done).getMessage()));
        done.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(modify::isFinishing));
    }
}
