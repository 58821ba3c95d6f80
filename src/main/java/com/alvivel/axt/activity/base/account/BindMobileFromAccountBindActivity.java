/*
 * Reuses the bind-phone screen for binding a number from account settings. Codes and the bind
 * request go through InformationHelper instead of OauthHelper, and the skip action is hidden.
 * Success arrives as a User on UPDATE_MOBILE_SUCC, while failures still reach the inherited
 * bindMobileFailed through BIND_MOBILE_FAILURE.
 */
package com.alvivel.axt.activity.base.account;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

public class BindMobileFromAccountBindActivity extends BindMobileActivity {

    private static final String UPDATE_MOBILE_SUCC = "UPDATE_MOBILE_SUCC";

    @Override
    protected void getVerifyCodeFromServer() {
        // These event names differ from the parent's verify-code constants, so the parent's
        // BIND_MOBILE_GET_VERIFY_CODE handlers never receive this request's results.
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, "GET_VERIFY_CODE_SUCC");
        helper.setErrorCallbackEvent("GET_VERIFY_CODE_FAILED");
        helper.getMobileSMS(editPhoneNumber.getEdit().getText().toString());
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        // Hides the skip item that the parent has just made visible.
        ViewUtil.setInVisible(lib_title_right_layout);
    }

    @Override
    protected void bindMobile(String phoneNumber, String smsCode, final boolean skip) {
        // The skip flag is ignored. The request carries the phone, the code, a null third value,
        // the device id and the client type.
        InformationHelper helper = getHelper(UPDATE_MOBILE_SUCC, InformationHelper.class);
        helper.setErrorCallbackEvent(BIND_MOBILE_FAILURE);
        helper.bindMobilePhone(phoneNumber, smsCode, null, Device.getDeviceId(), AxtApplication.getClientType());
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(UPDATE_MOBILE_SUCC)
    protected void updateMobileSucc(User user) {
        hideProgressDialog();

        // Rebuilds a UserDTO from the returned User plus the locally stored teacher or parent for
        // the current user id, so the set-password screen gets a KEY_USER value of the same type
        // as in the parent flow.
        UserDTO userDTO = new UserDTO();
        userDTO.setUser(user);
        // The session's user gets the new phone number before any screen change.
        AxtApplication.getCurrentSession().getUser().setMobilePhone(user.getMobilePhone());
        if (AxtApplication.isTeacherClient()) {
            userDTO.setTeacher(TeacherManager.getInstance().getByUserId(AxtApplication.getUserID()));
        } else {
            userDTO.setParent(ParentManager.getInstance().getByUserId(AxtApplication.getUserID()));
        }
        /**
         * 如果已设置密码
         */
        if (user.isHasPassword()) {
            AxtDialogUtil.showSuccToastWithImage(getString(R.string.bind_success));
            jumpToAccountBindActivity();
        } else {
            getActivityJumper().to(SetPasswordFromAccountBindActivity.class).add("KEY_USER", userDTO).jump();
        }
    }


}
