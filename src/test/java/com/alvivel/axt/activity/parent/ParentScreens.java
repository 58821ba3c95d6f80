package com.alvivel.axt.activity.parent;

import android.app.Activity;
import android.widget.EditText;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.view.text.ViewForInputText;

/** Test support: logs the seeded parent in through the app; the seeded child it stored; the add-child form. */
public final class ParentScreens {
    public static final String PHONE = "13800000001";
    public static final String PASSWORD = "123456";

    private ParentScreens() {
    }

    /** The parent client from its launcher through the log in to the home screen, then settled. */
    public static ParentTabHomeActivity loginToHome() throws Exception {
        Activity home = new ClientDriver().runToScreen(PHONE, PASSWORD, ParentTabHomeActivity.class);
        ClientDriver.pump();
        return (ParentTabHomeActivity) home;
    }

    /** Types the child's account (a parent's phone) and the child's password on an add-child screen, then taps next. */
    public static void submitChild(Activity screen, String account, String password) {
        ((EditText) screen.findViewById(R.id.child_name_edit_text)).setText(account);
        ((ViewForInputText) screen.findViewById(R.id.password)).getEdit().setText(password);
        while (ClientDriver.next() != null) {
            // screens the log in started before
        }
        screen.findViewById(R.id.next_step).performClick();
    }

    /** The seeded child as the log in stored it. */
    public static com.alvivel.axt.model.Student child() {
        return com.alvivel.axt.ext.app.data.local.StudentManager.getInstance()
                .getChildrenSortedByJoinDate(com.alvivel.axt.AxtApplication.getCurrentUserRoleId()).get(0);
    }
}
