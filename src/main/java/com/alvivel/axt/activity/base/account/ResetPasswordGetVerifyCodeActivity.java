/*
 * Reset-password screen that also serves as the base for registration. The user enters a phone
 * number, requests an SMS code, types the code and a new password, and submits. Requests go
 * through AuthHelper and OauthHelper with event tags, and the @OnEvent handlers here receive the
 * success or error result. A MyCount countdown held in mc locks the get-code text while it runs
 * and turns it back into a resend link when it ends or an error handler stops it early.
 */
package com.alvivel.axt.activity.base.account;

import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.base.about.ServiceTermsActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.alvivel.axt.view.text.ViewForInputText;

import org.apache.commons.lang3.StringUtils;

public class ResetPasswordGetVerifyCodeActivity extends LoginRegisterBaseActivity {

    /**
     * Countdown length in milliseconds; with the 1000 ms tick, the get-code link stays locked for
     * about 30 seconds.
     */
    protected static final int DEFAULT_TIME = 30000;
    protected static final int GET_AUTH_CODE_FAILURE_THRESHOLD = 2;
    public static final String GET_VERIFY_CODE_SUCC = "GET_VERIFY_CODE_SUCC";
    public static final String GET_VERIFY_CODE_FAILED = "GET_VERIFY_CODE_FAILED";
    public static final String RESET_PASSWORD = "RESET_PASSWORD";
    public static final String RESET_PASSWORD_ERR = "RESET_PASSWORD_ERR";

    protected static final int VERIFY_CODE_LENGTH = 4;

    @BindView(R.id.bind_mobile_tip_text_view)
    protected TextView bindMobileTipTextView;
    @BindView(R.id.modify_password)
    protected Button modifyPassword;
    @BindView(R.id.edit_phone_number)
    protected ViewForInputText editPhoneNumber;
    @BindView(R.id.edit_verify_code)
    protected ViewForInputText editVerifyCode;
    @BindView(R.id.set_password_edit)
    protected EditTextForPasswordWithEyes editPassword;
    @BindView(R.id.get_verify_code)
    protected TextView getVerifyCode;
    @BindView(R.id.axt_rule)
    protected TextView axtRule;
    @BindView(R.id.set_password_layout)
    protected LinearLayout setPasswordLayout;
    protected MyCount mc;
    protected String timeCutDown = StringUtils.EMPTY;
    /**
     * Incremented in MyCount.onFinish, which runs both when the countdown ends and when an error
     * handler ends it early.
     */
    protected int failureCounter = 0;//记录获取验证码失败的次数

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ask_verify_code);
        ButterKnife.bind(this);
        editPhoneNumber.setEditTextContentMaxLength(11);
        editVerifyCode.setEditTextContentMaxLength(8);

        // Parent and teacher clients each get their own theme colour; MyCount.onFinish restores
        // the same colour on the get-code text after a countdown.
        if (AxtApplication.isParentClient()) {
            getVerifyCode.setTextColor(getResources().getColor(R.color.parent_theme_color));
            axtRule.setTextColor(getResources().getColor(R.color.parent_theme_color));
            modifyPassword.setBackgroundResource(R.drawable.long_green_btn_selector);
        } else {
            getVerifyCode.setTextColor(getResources().getColor(R.color.teacher_theme_color));
            axtRule.setTextColor(getResources().getColor(R.color.teacher_theme_color));
            modifyPassword.setBackgroundResource(R.drawable.long_blue_btn_selector);
        }
        editPassword.init(R.drawable.icon_eyeopen_gray, R.drawable.icon_eyeclose_gray);
        // Stays disabled until the password watcher reports a valid password, so submit can't fire
        // while the password field is empty.
        modifyPassword.setEnabled(false);
        editPassword.getEditText().addTextChangedListener(mTextWatcher);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.reset_password);
    }

    @OnClick(R.id.modify_password)
    public void setModifyPasswordOrRegister(View view) {

        preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        String phoneNumber = editPhoneNumber.getEdit().getText().toString();
        String verifyCode = editVerifyCode.getEdit().getText().toString();
        // Checks run in order: blank phone number first, then blank verify code. Each failed check
        // shows an alert and stops before any request is sent.
        if (StringUtils.isBlank(phoneNumber)) {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.please_input_phone));
            return;
        }
        if (!checkVerifyCode()) {
            return;
        }

        // RESET_PASSWORD routes success to setResetPasswordOrRegister; RESET_PASSWORD_ERR routes
        // failure to setResetPasswordOrRegisterErr.
        OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, RESET_PASSWORD);
        oauthHelper.setErrorCallbackEvent(RESET_PASSWORD_ERR);
        oauthHelper.resetPassword(phoneNumber, verifyCode, editPassword.getEditTextStr());
        // The progress dialog stays up until one of those handlers hides it.
        showProgressDialogCancelByTimeout(StringUtils.EMPTY);

    }

    @OnEvent(RESET_PASSWORD)
    public void setResetPasswordOrRegister(DataMap dataMap) {
        hideProgressDialog();
        finish();
        AxtUtil.showSuccToastInCenter(this, getString(R.string.reset_success));
    }

    @Override
    protected void onDestroy() {
        if (mc != null) {
            // Cancelling stops further onTick calls from touching the views after the screen is
            // destroyed.
            mc.cancel();
        }
        super.onDestroy();
    }

    @OnEvent(RESET_PASSWORD_ERR)
    public void setResetPasswordOrRegisterErr(HelperError err) {
        if (mc != null) {
            // Calling onFinish directly cancels the timer and shows the resend link, so after a
            // failed reset the user can ask for a new code.
            mc.onFinish();
        }
        hideProgressDialog();
        // HTTP 401 means the verify code was wrong; every other error is shown as a network
        // failure.
        if (err.getHTTPCode() == 401) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.verify_code_err));
        } else {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));
        }
    }

    /**
     * Sends a forgot-password SMS request only for a valid phone number. RegisterNowActivity
     * overrides this to request a registration code instead, and MyCount's resend link calls
     * whichever version applies.
     */
    protected void getVerifyCode() {
        if (AxtStringUtils.isValidPhoneNumber(editPhoneNumber.getEdit().getText().toString())) {
            AuthHelper mAuthHelper = HelperCenter.get(AuthHelper.class, this, GET_VERIFY_CODE_SUCC);
            mAuthHelper.setErrorCallbackEvent(GET_VERIFY_CODE_FAILED);
            mAuthHelper.forgetPassword(editPhoneNumber.getEdit().getText().toString());
        } else {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.please_input_phone));
        }
    }

    /**
     * Returns true for any non-blank code field; a blank field shows an alert and returns false.
     * Both the reset submit and the register submit call this.
     */
    protected boolean checkVerifyCode() {
        if (StringUtils.isNotBlank(editVerifyCode.getEdit().getText().toString())) {
            return true;
        } else {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.please_input_verify_code));
            return false;
        }
    }

    @OnEvent(GET_VERIFY_CODE_SUCC)
    public void forgetPassword(DataMap dataMap) {
        // Created on the first success and reused after that; start() restarts the countdown from
        // 30 seconds.
        if (mc == null) {
            mc = new MyCount(DEFAULT_TIME, 1000);
        }
        mc.start();
    }

    @OnEvent(GET_VERIFY_CODE_FAILED)
    public void setForgetPasswordErr(HelperError err) {
        if (mc != null) {
            mc.onFinish();
        }
        // HTTP 404 means the number isn't registered, and 403 means the SMS limit was reached;
        // anything else is reported as a network error.
        if (err.getHTTPCode() == 404) {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.not_register));
        } else if (err.isHttpCode403()) {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.SMS_number_reached_limit));
        } else {
            DialogUtil.showAlert(StringUtils.EMPTY, getString(R.string.loading_error_from_net));
        }
    }

    /**
     * An inner class, so it can update this activity's views and failureCounter directly.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // Cancelling first makes onFinish safe to call by hand while the timer is still
            // running.
            mc.cancel();
            getVerifyCode.setClickable(true);
            getVerifyCode.setText(R.string.register_rereceived_sms);
            getVerifyCode.setTextColor(getResources().getColor(AxtApplication.isParentClient() ? R.color.parent_theme_color : R.color.teacher_theme_color));
            failureCounter++;

            // Replaces the click listener set at bind time with one that guards against repeat
            // taps through ViewUtil and then calls getVerifyCode.
            getVerifyCode.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    getVerifyCode();
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            timeCutDown = getString(R.string.register_time_cutdown);
            // Whole seconds come from integer division; for example, 29,400 ms left shows 29. The
            // text is made unclickable on every tick, so taps do nothing during the count.
            timeCutDown = String.format(timeCutDown, millisUntilFinished / 1000);
            getVerifyCode.setText(timeCutDown);
            getVerifyCode.setTextColor(getResources().getColor(R.color.light_gray));
            getVerifyCode.setClickable(false);
        }
    }

    @OnClick(R.id.get_verify_code)
    public void setGetVerifyCode(View view) {
        // The view is guarded against repeat taps for 2000 ms before the request is sent.
        ViewUtil.preventViewMultipleClick(view, 2000);
        getVerifyCode();
    }

    @OnClick(R.id.axt_rule)
    public void setAxtRule() {
        ActivityUtil.jump(this, ServiceTermsActivity.class);
    }

    protected TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            buttonEnable();
        }
    };

    protected void buttonEnable() {
        // The submit button follows AxtStringUtils.isValidPassword on the current password text,
        // turning on and off with each edit.
        if (AxtStringUtils.isValidPassword(editPassword.getEditTextStr())) {
            modifyPassword.setEnabled(true);
        } else {
            modifyPassword.setEnabled(false);
        }
    }
}
