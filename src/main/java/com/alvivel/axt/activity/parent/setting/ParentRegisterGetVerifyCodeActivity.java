/*
 * Parent variant of the verification-code step: it sets a parent phone hint, shows the parent
 * register button and title, and sends the next step to ParentRegisterActivity with the bundle the
 * base flow hands over.
 */
package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.RegisterGetVerifyCodeActivity;

public class ParentRegisterGetVerifyCodeActivity extends RegisterGetVerifyCodeActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        phone_no.setHint(getString(R.string.enter_parent_phone_number));
        ViewUtil.setVisible(parentRegisterButton);
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(getString(R.string.parent_phone_number));
    }

    @Override
    protected void jumpToSetPassword(Bundle bundle) {
        ActivityUtil.jump(this, ParentRegisterActivity.class, bundle);
    }
}
