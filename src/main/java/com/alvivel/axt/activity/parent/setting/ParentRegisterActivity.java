/*
 * Parent variant of the set-password step: after the shared setup it shows the parent finish
 * control and replaces the title with the set-password string.
 */
package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.RegisterActivity;

public class ParentRegisterActivity extends RegisterActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.setVisible(parentRegisterFinish);
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        lib_title_middle_text.setText(getString(R.string.set_password));
    }
}
