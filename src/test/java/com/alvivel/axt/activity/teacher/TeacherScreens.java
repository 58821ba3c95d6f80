package com.alvivel.axt.activity.teacher;

import static com.alvivel.axt.ClientDriver.follow;
import static com.alvivel.axt.ClientDriver.next;
import static com.alvivel.axt.ClientDriver.pump;

import android.app.Activity;
import android.widget.ListView;

import com.alvivel.axt.ClientDriver;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Clazz;

/** Test support: logs the seeded teacher in through the app and opens screens as their callers do. */
public final class TeacherScreens {
    private TeacherScreens() {
    }

    /** The teacher client from its launcher through the log in to the home screen, then settled. */
    public static TeacherTabHomeActivity loginToHome() throws Exception {
        Activity home = new ClientDriver().runToScreen("13800000002", "123456", TeacherTabHomeActivity.class);
        pump();
        while (next() != null) {
            // screens the home opened on its own (guides) are not under test
        }
        return (TeacherTabHomeActivity) home;
    }

    /** From the home's class list, taps the seeded class and opens its detail screen. */
    public static TeacherClazzDetailActivity openSeededClazz() throws Exception {
        TeacherTabHomeActivity home = loginToHome();
        ListView list = home.findViewById(R.id.clazz_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof Clazz && "1班".equals(((Clazz) item).getName())) {
                list.performItemClick(null, i, i);
            }
        }
        return (TeacherClazzDetailActivity) follow();
    }
}
