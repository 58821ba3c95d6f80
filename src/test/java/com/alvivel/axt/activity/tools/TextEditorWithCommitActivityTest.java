/*
 * Logs in as a parent, opens the profile screen with the current user, taps the e-mail row and
 * starts the editor from the intent that tap fires. The title bar's save layout is clickable only
 * while the text is a valid e-mail. Saving finishes the editor with RESULT_OK and returns the
 * changed user under KEY_USER.
 */
package com.alvivel.axt.activity.tools;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.EditText;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.parent.my.ParentInfoActivity;
import com.alvivel.axt.model.User;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The text editor as the parent's profile opens it to change the e-mail, saved on the server. */
@RunWith(RobolectricTestRunner.class)
public class TextEditorWithCommitActivityTest extends Screens {
    @Test
    public void editEmailAndSave() throws Exception {
        logIn("13800000001", "123456");
        // The profile screen takes the user it shows from KEY_USER, here the logged-in user.
        Intent profile = new Intent(app, ParentInfoActivity.class).putExtra("KEY_USER", AxtApplication.getCurrentUser());
        ParentInfoActivity info = start(ParentInfoActivity.class, profile);
        info.findViewById(R.id.info_email).performClick();
        TextEditorWithCommitActivity editor = start(TextEditorWithCommitActivity.class, next());

        EditText edit = editor.findViewById(R.id.edit);
        edit.setText("not-an-email");
        // An invalid address leaves the save layout unclickable, so the editor cannot submit it.
        assertFalse(editor.findViewById(R.id.lib_title_right_layout).isClickable());
        edit.setText("mum@school.org");
        assertTrue(editor.findViewById(R.id.lib_title_right_layout).isClickable());
        editor.findViewById(R.id.lib_title_right_layout).performClick();

        // The editor finishes only once the save is done, so the test waits for that instead of
        // checking at once.
        assertTrue(await(editor::isFinishing));
        assertEquals(Activity.RESULT_OK, shadowOf(editor).getResultCode());
        // The result carries the whole user, with its e-mail replaced by the saved one.
        User saved = (User) shadowOf(editor).getResultIntent().getSerializableExtra("KEY_USER");
        assertEquals("mum@school.org", saved.getEmail());
    }
}
