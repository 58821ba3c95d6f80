/*
 * Registration-flow variant of the get-child info screen. Saving a child passes the student,
 * FROM_ACTIVITY_CODE 1 and KEY_IS_FROM_REGISTER true to AddChildToClazzFromRegisterActivity and
 * then closes this screen. An event-bus subscriber closes it when an ExitAppEvent arrives.
 */
package com.alvivel.axt.activity.parent.child;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.parent.my.AddChildToClazzFromRegisterActivity;
import com.alvivel.axt.model.Student;

/**
 * 注册流程中获取孩子的信息
 */
public class GetChildInfoFromRegistActivity extends GetChildInfoActivity implements UpdateChild {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AxtApplication.getEventBus().register(new LogoutEventSubscriber(this));
    }

    @Override
    public void saveChild(Student student) {
        // Sends the saved student on to the class-joining step, with FROM_ACTIVITY_CODE 1 and
        // KEY_IS_FROM_REGISTER telling the next screen it was opened from registration.
        getActivityJumper().add("KEY_STUDENT", student)
                .add("FROM_ACTIVITY_CODE", 1)
                .add("KEY_IS_FROM_REGISTER", true)
                .to(AddChildToClazzFromRegisterActivity.class)
                .jump(true);
        // Closes this screen after the jump, so going back skips it.
        finish();
    }

    class LogoutEventSubscriber extends SelfUnregisterSubscriber {
        protected LogoutEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(LoginActivity.ExitAppEvent event) {
            // Ends the screen when the app is exiting, even in the middle of registration.
            GetChildInfoFromRegistActivity.this.finish();
        }

    }
}
