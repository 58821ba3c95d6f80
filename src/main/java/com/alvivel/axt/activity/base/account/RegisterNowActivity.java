/*
 * Turns the reset-password screen into a phone registration screen. The layout, fields and
 * countdown come from ResetPasswordGetVerifyCodeActivity; this class relabels the button and title
 * and swaps the server calls. Helpers from HelperCenter are tagged with event names, and results
 * return to the @OnEvent methods with matching names: REGISTER_VERIFY or REGISTER_VERIFY_FAILED
 * for the SMS code, REGISTER or REGISTER_ERR for the registration itself.
 */
package com.alvivel.axt.activity.base.account;

import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtConfiguration;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.account.ParentCompleteUserInfoFromPhoneRegisterActivity;
import com.alvivel.axt.activity.teacher.account.TeacherCompleteUserInfoFromPhoneRegisterActivity;
import com.alvivel.axt.event.kibana.model.DefaultKibanaLogEvent;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;

import org.apache.commons.lang3.StringUtils;

public class RegisterNowActivity extends ResetPasswordGetVerifyCodeActivity {
    public static final String REGISTER_ERR = "REGISTER_ERR";
    public static final String REGISTER_VERIFY = "REGISTER_VERIFY";
    public static final String REGISTER_VERIFY_FAILED = "REGISTER_VERIFY_FAILED";
    public static final String REGISTER = "REGISTER";
    public static final String PHONE_NUMBER = "PHONE_NUMBER";
    public static final String PASSWORD = "PASSWORD";

    /**
     * Kept from the register request so the success handler can store the phone number afterwards.
     */
    private String phoneNum;
    private String password;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, which sets the layout and binds the views, so the button
        // exists here.
        modifyPassword.setText(R.string.agree_and_register);
        lib_title_middle_text.setText(R.string.register_text);
    }

    @Override
    public void setModifyPasswordOrRegister(View view) {
        preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        // Only the verify code is checked for blank here. The button is enabled only while the
        // password is valid, through the base class's text watcher.
        if (checkVerifyCode()) {
            phoneNum = editPhoneNumber.getEdit().getText().toString();
            String verifyCode = editVerifyCode.getEdit().getText().toString();
            password = editPassword.getEditTextStr();
            OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, REGISTER);
            oauthHelper.setErrorCallbackEvent(REGISTER_ERR);
            oauthHelper.register(phoneNum, verifyCode, password);
            showProgressDialogCancelByTimeout(StringUtils.EMPTY);
        }
    }

    @OnEvent(REGISTER_ERR)
    @Override
    public void setResetPasswordOrRegisterErr(HelperError err) {
        hideProgressDialog();
        // Ending the countdown turns the get-code text back into a resend link, so the user can
        // request a new code at once.
        if (mc != null) {
            mc.onFinish();
        }
        // HTTP 401 is reported as a wrong verify code; any other failure shows the general
        // registration-failed toast.
        if (err.getHTTPCode() == 401) {
            showFailedToast(R.string.verify_code_err);
        } else {
            showFailedToast(R.string.register_failed);
        }
    }

    private void showFailedToast(int resId) {
        AxtUtil.showErrorToastInCenter(this, getString(resId));
    }

    @Override
    protected void getVerifyCode() {
        if (AxtStringUtils.isValidPhoneNumber(editPhoneNumber.getEdit().getText().toString())) {
            AuthHelper mAuthHelper = HelperCenter.get(AuthHelper.class, this, REGISTER_VERIFY);
            mAuthHelper.setErrorCallbackEvent(REGISTER_VERIFY_FAILED);
            mAuthHelper.getVerifyCode(editPhoneNumber.getEdit().getText().toString());
        } else {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.please_input_phone));
        }
    }

    @OnEvent(REGISTER_VERIFY)
    public void setRegisterVerifySucc(DataMap dataMap) {
        // The timer is created once and then reused; start() begins a fresh 30-second countdown
        // each time a code is sent.
        if (mc == null) {
            mc = new MyCount(DEFAULT_TIME, 1000);
        }
        mc.start();
    }

    @OnEvent(REGISTER_VERIFY_FAILED)
    public void setRegisterVerifyErr(HelperError err) {
        if (mc != null) {
            mc.onFinish();
        }
        // HTTP 409 means the phone number is already registered; any other code shows the network
        // error.
        if (err.getHTTPCode() == 409) {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.phone_number_has_register));
        } else {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.loading_error_from_net));
        }
    }

    @OnEvent(REGISTER)
    public void setResetPasswordOrRegister(final UserDTO user) {
        hideProgressDialog();
        DefaultKibanaLogEvent.create().setName("register_succ").send();
        // Saved before finish(), so the number outlives this screen.
        AxtConfiguration.put("PHONE_NUM", phoneNum);
        // 此处需要跳转到详细信息页面
        if (AxtApplication.isParentClient()) {
            getActivityJumper().to(ParentCompleteUserInfoFromPhoneRegisterActivity.class).add("KEY_USER", user).jump();
            finish();
        } else {
            // Only the teacher branch starts the token exchange; the service's start method also
            // returns early for parent clients.
            ExchangeTokenService.startExchangeTokenService(this);

            getActivityJumper().to(TeacherCompleteUserInfoFromPhoneRegisterActivity.class).add("KEY_USER", user).jump();
            finish();
        }
    }
}
