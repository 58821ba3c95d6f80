/*
 * Shows the teacher notification list screen by passing its layout to the parent's two-argument
 * onCreate, adding no behavior of its own.
 */
package com.alvivel.axt.activity.teacher.message;

import android.os.Bundle;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class TeacherNotificationListActivity extends MainFrameActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_teacher_notification_list);
    }

}
