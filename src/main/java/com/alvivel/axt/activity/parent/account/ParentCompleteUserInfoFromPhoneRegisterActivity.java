/*
 * The variant used after phone registration needs both an avatar and a name before saving, and a
 * successful update leads on to adding a child instead of the home tab.
 */
package com.alvivel.axt.activity.parent.account;

import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.child.AddChildFromRegistActivity;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.utils.AxtDialogUtil;

public class ParentCompleteUserInfoFromPhoneRegisterActivity extends ParentCompleteUserInfoActivity {

    @Override
    protected void saveUserInfo(View view) {
        preventViewMultipleClick(view);
        // If the upload is incomplete, the progress dialog is dismissed, an error toast is shown
        // and nothing is sent.
        if (isUploadInfoCompleted()) {
            super.saveUserInfo(view);
        } else {
            hideProgressDialog();
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.avatar_and_name_cannot_be_empty));
        }
    }

    @Override
    protected void updateSucc(UserDTO userDTO) {
        hideProgressDialog();
        getActivityJumper().to(AddChildFromRegistActivity.class).jump();
        finish();
    }

}
