/*
 * Tests the settings and base-info screens through the Screens base, which provides logIn, start,
 * the app context, alert and toastShown. The base info shows the current user's name from the
 * server, and about shows the version text. Log out takes effect only after the confirm dialog's
 * positive button. Editing the name opens the editor on the current value and saves the new name
 * to the page and to the current user.
 */
package com.alvivel.axt.activity.settings;

import static com.alvivel.axt.ClientDriver.await;
import static com.alvivel.axt.ClientDriver.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.settings.baseinfo.ParentUserBaseInfoActivity;
import com.alvivel.axt.activity.settings.baseinfo.TextEditorWithCommitActivity;
import com.alvivel.axt.view.text.ViewDisplayInfoClickable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The settings page of the home menu: base info from the server, about, and log out after a confirm. */
@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest extends Screens {
    @Test
    public void baseInfoAboutAndLogout() throws Exception {
        logIn("13800000001", "123456");
        // Settings is given an empty extras bundle.
        SettingsActivity settings = start(SettingsActivity.class, new Intent(app, SettingsActivity.class).putExtras(new Bundle()));

        settings.findViewById(R.id.base_info).performClick();
        // The base-info tap's started intent is taken with next() and opened, so the checks run on
        // the screen settings actually asked for.
        ParentUserBaseInfoActivity info = start(ParentUserBaseInfoActivity.class, next());
        ViewDisplayInfoClickable name = info.findViewById(R.id.info_name);
        // The name row starts empty. await polls until it holds a value, which must equal the
        // logged-in user's name.
        assertEquals(AxtApplication.getCurrentUser().getName(),
                await(() -> name.getValueText().isEmpty() ? null : name.getValueText()));

        settings.findViewById(R.id.about_axt).performClick();
        AboutAxtActivity about = start(AboutAxtActivity.class, next());
        assertEquals("Version 2.8.11", ((TextView) about.findViewById(R.id.version)).getText().toString());

        settings.findViewById(R.id.logout).performClick();
        AlertDialog confirm = alert();
        assertEquals(app.getString(R.string.notice_content), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The session is invalid only after the positive button of the confirm, which is awaited.
        assertTrue(await(() -> !AxtApplication.getCurrentSession().isValid()));
    }

    /** The name row opens the editor on the name; the name saved there shows on the page and the editor closes. */
    @Test
    public void editTheNameFromBaseInfo() throws Exception {
        logIn("13800000001", "123456");
        ParentUserBaseInfoActivity info = start(ParentUserBaseInfoActivity.class, new Intent(app, ParentUserBaseInfoActivity.class));
        ViewDisplayInfoClickable name = info.findViewById(R.id.info_name);
        // The name shown before editing is kept to check that the editor opens prefilled with it.
        String before = await(() -> name.getValueText().isEmpty() ? null : name.getValueText());

        name.performClick();
        Intent opened = next();
        assertEquals(TextEditorWithCommitActivity.class.getName(), opened.getComponent().getClassName());
        TextEditorWithCommitActivity editor = start(TextEditorWithCommitActivity.class, opened);
        EditText edit = editor.findViewById(R.id.edit);
        assertEquals(before, edit.getText().toString());
        edit.setText("王芳");
        editor.findViewById(R.id.lib_title_right_layout).performClick();
        // The new name must reach the page's row, the editor must finish, and the current user
        // object must hold the new name.
        assertEquals("王芳", await(() -> "王芳".equals(name.getValueText()) ? "王芳" : null));
        assertTrue(await(editor::isFinishing));
        assertEquals("王芳", AxtApplication.getCurrentUser().getName());
    }
}
