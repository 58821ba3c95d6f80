/*
 * Add-child-to-class screen for the personal center; after the base title setup it makes the title
 * bar's left area visible and clickable.
 */
package com.alvivel.axt.activity.parent.setting;

import com.alvivel.android.lib.util.ViewUtil;

public class PersonalCenterAddChildToClazzActivity extends BaseAddChildToClazzActivity {

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        ViewUtil.setVisible(lib_title_left_layout);
        lib_title_left_layout.setClickable(true);
    }
}
