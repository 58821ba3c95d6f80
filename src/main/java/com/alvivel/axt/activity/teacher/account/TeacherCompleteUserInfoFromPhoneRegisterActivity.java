/*
 * Variant of the teacher info screen used after phone registration. Saving requires the upload
 * info to be complete, and success also closes this screen.
 */
package com.alvivel.axt.activity.teacher.account;

import android.view.View;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.utils.AxtDialogUtil;

public class TeacherCompleteUserInfoFromPhoneRegisterActivity extends TeacherCompleteUserInfoActivity {

    @Override
    protected void saveUserInfo(View view) {
        preventViewMultipleClick(view);
        // When isUploadInfoCompleted is false, the progress dialog is dismissed and an error toast
        // is shown instead of calling the server.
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
        getActivityJumper().to(TeacherTabHomeActivity.class).jump();
        // Finishing this screen after the jump keeps it from staying beneath the home tabs.
        finish();
    }

}
