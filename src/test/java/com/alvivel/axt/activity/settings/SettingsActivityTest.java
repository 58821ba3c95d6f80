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
import android.widget.TextView;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.Screens;
import com.alvivel.axt.activity.base.about.AboutAxtActivity;
import com.alvivel.axt.activity.settings.baseinfo.ParentUserBaseInfoActivity;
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
        SettingsActivity settings = start(SettingsActivity.class, new Intent(app, SettingsActivity.class).putExtras(new Bundle()));

        settings.findViewById(R.id.base_info).performClick();
        ParentUserBaseInfoActivity info = start(ParentUserBaseInfoActivity.class, next());
        ViewDisplayInfoClickable name = info.findViewById(R.id.info_name);
        assertEquals(AxtApplication.getCurrentUser().getName(),
                await(() -> name.getValueText().isEmpty() ? null : name.getValueText()));

        settings.findViewById(R.id.about_axt).performClick();
        AboutAxtActivity about = start(AboutAxtActivity.class, next());
        assertEquals("Version 2.8.11", ((TextView) about.findViewById(R.id.version)).getText().toString());

        settings.findViewById(R.id.logout).performClick();
        AlertDialog confirm = alert();
        assertEquals(app.getString(R.string.notice_content), String.valueOf(shadowOf(confirm).getMessage()));
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        assertTrue(await(() -> !AxtApplication.getCurrentSession().isValid()));
    }
}
