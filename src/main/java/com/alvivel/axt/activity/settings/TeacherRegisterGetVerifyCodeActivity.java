/*
 * Teacher variant of the verify-code step: it shows the teacher register button and sends the
 * verified bundle on to TeacherRegisterActivity to set a password.
 */
package com.alvivel.axt.activity.settings;

import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.RegisterGetVerifyCodeActivity;
import com.alvivel.axt.activity.TeacherRegisterActivity;

public class TeacherRegisterGetVerifyCodeActivity extends RegisterGetVerifyCodeActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so the inherited layout setup has already run.
        ViewUtil.setVisible(teacherRegisterButton);
    }

    @Override
    protected void jumpToSetPassword(Bundle bundle) {
        ActivityUtil.jump(this, TeacherRegisterActivity.class, bundle);
    }
}
