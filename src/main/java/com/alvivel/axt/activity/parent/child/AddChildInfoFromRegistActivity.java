/*
 * Registration-flow variant of the add-child info screen. Saving always opens the parent home tab
 * and closes, with no KEY_FROM routing. A subscriber on the app event bus closes the screen when
 * an ExitAppEvent arrives.
 */
package com.alvivel.axt.activity.parent.child;

import android.app.Activity;
import android.os.Bundle;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.Student;

/**
 * 注册流程中获取孩子的信息
 */
public class AddChildInfoFromRegistActivity extends AddChildInfoActivity implements UpdateChild {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The subscriber is given this activity as its lifetime owner and closes the screen when
        // the app exits.
        AxtApplication.getEventBus().register(new LogoutEventSubscriber(this));
    }

    @Override
    public void saveChild(Student student) {
        // Replaces the parent's routing, so fromPage and ChildrenAvatarListAdapter.pid are not
        // used on this path.
        ActivityUtil.jump(this, ParentTabHomeActivity.class, 0, null, true);
        finish();
    }

    class LogoutEventSubscriber extends SelfUnregisterSubscriber {
        protected LogoutEventSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(LoginActivity.ExitAppEvent event) {
            // Uses the outer instance, because this inner class is not the activity itself.
            AddChildInfoFromRegistActivity.this.finish();
        }

    }

}
