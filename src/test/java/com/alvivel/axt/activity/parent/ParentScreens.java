package com.alvivel.axt.activity.parent;

import android.app.Activity;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;

/** Test support: logs the seeded parent in through the app; the seeded child it stored. */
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

    /** The seeded child as the log in stored it. */
    public static com.alvivel.axt.model.Student child() {
        return com.alvivel.axt.ext.app.data.local.StudentManager.getInstance()
                .getChildrenSortedByJoinDate(com.alvivel.axt.AxtApplication.getCurrentUserRoleId()).get(0);
    }
}
