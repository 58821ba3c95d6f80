/*
 * This add-child screen is reached from registration and adds a Skip action that goes straight to
 * the parent home tab. It sends a found child on to AddChildInfoFromRegistActivity without a
 * KEY_FROM value, and it closes itself when an ExitAppEvent is posted on the application event
 * bus.
 */
package com.alvivel.axt.activity.parent.child;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.LoginActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.Student;

public class AddChildFromRegistActivity extends AddChildActivity {

    @Override
    public void initView() {
        super.initView();
        // The right title icon is replaced by the skip text, and tapping it opens the home tab and
        // finishes this screen.
        lib_title_right_text.setText(R.string.skip);
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_icon.setVisibility(View.GONE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jump(AddChildFromRegistActivity.this, ParentTabHomeActivity.class);
                finish();
            }
        });
        // A new subscriber is registered on each initView call, with this activity passed as its
        // life argument.
        AxtApplication.getEventBus().register(new LogoutEventSubscriber(this));
    }

    @Override
    public void jump(Student student) {
        Bundle bundle = new Bundle();
        bundle.putSerializable("KEY_STUDENT", student);
        ActivityUtil.jump(this, AddChildInfoFromRegistActivity.class, bundle);
    }

    class LogoutEventSubscriber extends SelfUnregisterSubscriber {

        protected LogoutEventSubscriber(Activity life) {
            super(life);
        }

        /**
         * Because it is an inner class, the subscriber can finish the enclosing activity directly
         * when an ExitAppEvent arrives.
         */
        public void onEvent(LoginActivity.ExitAppEvent event) {
            AddChildFromRegistActivity.this.finish();
        }
    }

}
