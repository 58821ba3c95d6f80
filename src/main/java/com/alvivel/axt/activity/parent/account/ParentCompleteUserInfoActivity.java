/*
 * The parent version of the complete-user-info screen sends the entered name and icon id to the
 * server through ParentHelper. On success it closes itself and opens the parent home tab.
 */
package com.alvivel.axt.activity.parent.account;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.activity.base.account.CompleteUserInfoActivity;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;

public class ParentCompleteUserInfoActivity extends CompleteUserInfoActivity {

    @Override
    protected void updateUserInfoRemote(String name, String iconId) {
        // Success arrives as the UPDATE_USER_INFO_SUCC event, which is handled by updateSucc
        // below; errors are posted as UPDATE_USER_INFO_FAILED.
        ParentHelper parentHelper = HelperCenter.get(ParentHelper.class, this,
                "UPDATE_USER_INFO_SUCC");
        parentHelper.setErrorCallbackEvent("UPDATE_USER_INFO_FAILED");
        parentHelper.updateParentInfo(name, iconId);
    }

    @OnEvent("UPDATE_USER_INFO_SUCC")
    protected void updateSucc(UserDTO userDTO) {
        hideProgressDialog();
        getActivityJumper().to(ParentTabHomeActivity.class).jump();
        finish();
    }


}
