/*
 * Reuses the set-password screen for the account-binding flow. It also hides the title bar's right
 * layout. On success it returns to the account-binding screen with a success toast instead of
 * choosing between home and info completion.
 */
package com.alvivel.axt.activity.base.account;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.utils.AxtDialogUtil;

public class SetPasswordFromAccountBindActivity extends SetPasswordAfterBindMobileActivity {

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();

        ViewUtil.setInVisible(lib_title_right_layout);
    }

    // 重写父类事件，跳转留在当前账号绑定函数
    @Override
    protected void setPasswordSucc(DataMap dataMap) {
        hideProgressDialog();

        jumpToAccountBindActivity();
        AxtDialogUtil.showSuccToastWithImage(getString(R.string.bind_success));
    }

}
