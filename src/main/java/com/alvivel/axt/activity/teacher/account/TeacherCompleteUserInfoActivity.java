/*
 * Sends a teacher's name and avatar to the server, then opens the teacher home tabs. Results come
 * back through named events handled by @OnEvent methods, not through a return value.
 */
package com.alvivel.axt.activity.teacher.account;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.activity.base.account.CompleteUserInfoActivity;
import com.alvivel.axt.activity.teacher.TeacherTabHomeActivity;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;

public class TeacherCompleteUserInfoActivity extends CompleteUserInfoActivity {

	@Override
	protected void updateUserInfoRemote(String lastName, String avatarUrl) {
		// The helper is bound to the success event name, and the failure name is set separately.
		// Only the last name and avatar URL are sent, with the first two arguments passed as null.
		TeacherHelper teacherHelper = HelperCenter.get(TeacherHelper.class, this, "UPDATE_USER_INFO_SUCC");
		teacherHelper.setErrorCallbackEvent("UPDATE_USER_INFO_FAILED");
		teacherHelper.updateTeacherInfo(null, null, lastName, avatarUrl);
	}

    @OnEvent("UPDATE_USER_INFO_SUCC")
    protected void updateSucc(UserDTO userDTO) {
        hideProgressDialog();
        getActivityJumper().to(TeacherTabHomeActivity.class).jump();
    }
}
