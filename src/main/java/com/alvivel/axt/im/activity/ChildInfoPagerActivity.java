/*
 * Adapts the user info pager for a child. It hides the child-name and phone rows, removes the
 * class-name left line, loads no extra data, and sets the child info title.
 */
package com.alvivel.axt.im.activity;

import com.alvivel.axt.R;

public class ChildInfoPagerActivity extends BaseUserInfoPagerActivity {

    @Override
    protected void initInfoPagerView() {

        hideChildName();

        hidePhone();

        getClazzName().hideMarginLeftLine();
    }

    @Override
    protected void initInfoPagerData() {
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.child_info);
    }
}
