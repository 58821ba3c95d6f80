/*
 * Turns a tap on an IM notification into a start of either the parent or the teacher tab home,
 * chosen by AxtApplication.isParentClient.
 */
package com.alvivel.axt.im.handler;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;

/**
 * A tapped IM notification opens the client's tab home, where the conversations are.
 */
public class NotificationBroadcastReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Intent home = new Intent(context, AxtApplication.isParentClient() ? ParentTabHomeActivity.class : TeacherTabHomeActivity.class);
        // NEW_TASK is needed to start an activity from a receiver's context, and CLEAR_TOP removes
        // any activities above an existing home.
        home.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(home);
    }
}
