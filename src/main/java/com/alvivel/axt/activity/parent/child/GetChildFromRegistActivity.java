/*
 * Registration-flow variant of GetChildActivity. It overrides jump so that a found child opens
 * GetChildInfoFromRegistActivity, and it registers an event-bus subscriber that closes the screen
 * on ExitAppEvent.
 */
package com.alvivel.axt.activity.parent.child;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.model.Student;

/**
 * 家长获取孩子的界面
 */
public class GetChildFromRegistActivity extends GetChildActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AxtApplication.getEventBus().register(new LogoutEventSubscriber(this));
    }

    /**
     * addStudentSuccess still stores the notification first and then calls this override.
     */
    @Override
    public void jump(Student student) {
        // Hides the dialog opened in addChild, as the parent jump does.
        hideProgressDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("KEY_STUDENT", student);
        ActivityUtil.jump(this, GetChildInfoFromRegistActivity.class, bd);
    }

    class LogoutEventSubscriber extends SelfUnregisterSubscriber {
        protected LogoutEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(LoginActivity.ExitAppEvent event) {
            // Closes the outer activity, because this inner class is only the subscriber.
            GetChildFromRegistActivity.this.finish();
        }

    }
}
