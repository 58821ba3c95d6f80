/*
 * Turns the inherited reset-password screen into a screen for binding a phone number. The password
 * section is hidden, and the submit button is enabled only while the phone number is valid and the
 * code has the required length. Verification-code and bind requests go through OauthHelper, each
 * naming a success event and a failure event that the matching @OnEvent method below receives.
 * Skipping from the title bar sends the same bind request with a null phone and code. A successful
 * bind picks the next screen from the returned user's password and status flags, then finishes
 * this activity.
 */
package com.alvivel.axt.activity.base.account;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.AccountRelatedHttpStatus;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class BindMobileActivity extends ResetPasswordGetVerifyCodeActivity {

    protected static final String BIND_MOBILE_SUCC = "BIND_MOBILE_SUCC";
    protected static final String BIND_MOBILE_FAILURE = "BIND_MOBILE_FAILURE";
    protected static final String BIND_MOBILE_GET_VERIFY_CODE_SUCC = "BIND_MOBILE_GET_VERIFY_CODE_SUCC";
    protected static final String BIND_MOBILE_GET_VERIFY_CODE_FAILED = "BIND_MOBILE_GET_VERIFY_CODE_FAILED";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate because it restyles the inherited views. It also detaches the
        // inherited password watcher, since the password field is hidden here and the submit
        // button's state is driven by listenInputText instead.
        initViews();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.bind_mobile);
        lib_title_right_text.setText(R.string.skip);
        lib_title_right_text.setTextColor(getColorByResId(R.color.text_gray_8e));
        ViewUtil.setVisible(lib_title_right_layout);
    }

    /**
     * 绑定手机号专用特殊样式
     */
    private void initViews() {
        ViewUtil.setGone(axtRule);
        ViewUtil.setVisible(bindMobileTipTextView);

        //输入框重新布局
        LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        layoutParams.setMargins(0, 0, 0, 0);
        editPhoneNumber.setLayoutParams(layoutParams);

        //修改密码button修改文案
        modifyPassword.setText(R.string.submit);

        //隐藏设置密码框
        ViewUtil.setGone(setPasswordLayout);

        //去除密码框监听文本改变事件
        editPassword.getEditText().removeTextChangedListener(mTextWatcher);

        //监听手机号码、验证码的输入内容
        listenInputText();
    }

    /**
     * 监听手机号码框、验证码框的输入内容
     */
    private void listenInputText() {
        // Both fields get the same listener, so editing either one re-checks both values together.
        listenEditText(editVerifyCode.getEdit());
        listenEditText(editPhoneNumber.getEdit());
    }

    private void listenEditText(EditText editText) {
        RxTextView.afterTextChangeEvents(editText).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent textViewAfterTextChangeEvent) {
                // Example: a phone number that passes isValidPhoneNumber with a code one character
                // short of VERIFY_CODE_LENGTH keeps the button disabled. Typing the last character
                // enables it, and deleting any character disables it again.
                if (checkInput()) {
                    modifyPassword.setEnabled(true);
                } else {
                    modifyPassword.setEnabled(false);
                }
            }
        });
    }

    private boolean checkInput() {
        // The length is compared exactly, so a code longer than VERIFY_CODE_LENGTH also fails.
        return AxtStringUtils.isValidPhoneNumber(editPhoneNumber.getEdit().getText().toString()) &&
                StringUtils.length(editVerifyCode.getEdit().getText().toString()) == VERIFY_CODE_LENGTH;
    }

    @Override
    protected void getVerifyCode() {
        // The number is checked locally first, so an invalid one never reaches the server and only
        // the alert is shown.
        if (AxtStringUtils.isValidPhoneNumber(editPhoneNumber.getEdit().getText().toString())) {
            getVerifyCodeFromServer();
            // Focus moves to the code field as soon as the request is sent, without waiting for
            // the reply.
            editVerifyCode.getEdit().requestFocus();
        } else {
            DialogUtil.showAlert("", getString(R.string.phone_number_format_incorrect));
        }
    }

    protected void getVerifyCodeFromServer() {
        OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, BIND_MOBILE_GET_VERIFY_CODE_SUCC);
        oauthHelper.setErrorCallbackEvent(BIND_MOBILE_GET_VERIFY_CODE_FAILED);
        oauthHelper.getBindMobileSms(editPhoneNumber.getEdit().getText().toString());
    }

    @OnEvent(BIND_MOBILE_GET_VERIFY_CODE_SUCC)
    public void setRegisterVerifySucc(DataMap body) {
        // The counter is created once with 30000 and 1000 and then reused, so later successful
        // requests restart the same instance.
        if (mc == null) {
            mc = new MyCount(30000, 1000);

        }
        mc.start();
    }

    @Override
    @OnEvent(BIND_MOBILE_GET_VERIFY_CODE_FAILED)
    public void setForgetPasswordErr(HelperError e) {
        if (mc != null) {
            mc.onFinish();
        }
        switch (e.getHTTPCode()) {
            case 400:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.phone_number_format_incorrect));
                break;
            case 403:
                AxtDialogUtil.showErrorToastWithImage((getString(R.string.SMS_number_reached_limit)));
                break;
            case 409:
                AxtDialogUtil.showErrorToastWithImage((getString(R.string.phone_number_has_been_registered)));
                break;
            case AccountRelatedHttpStatus.PHONE_ALREADY_BOUND:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.phone_number_has_been_bound));
                break;
            default:
                globalErrorHandler(e);
                break;
        }
    }

    /**
     * 点击跳过按钮
     */
    @OnClick(R.id.lib_title_right_layout)
    void skipBindMobile(View button) {
        preventViewMultipleClick(button);
        // Skipping still makes the server call, with a null phone and code and skipBindMobile set
        // to true.
        bindMobile(null, null, true);
    }

    /**
     * 点击提交按钮绑定手机号
     */
    @OnClick(R.id.modify_password)
    public void clickBindMobileButton(View button) {
        preventViewMultipleClick(button);
        bindMobile(editPhoneNumber.getEdit().getText().toString(), editVerifyCode.getEdit().getText().toString(), false);
    }

    /**
     * 请求绑定手机号
     */
    protected void bindMobile(String phoneNumber, String smsCode, final boolean skipBindMobile) {
        OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, BIND_MOBILE_SUCC);
        oauthHelper.setErrorCallbackEvent(BIND_MOBILE_FAILURE);
        oauthHelper.bindMobile(phoneNumber, smsCode, skipBindMobile);
        // The dialog is shown after the request is issued; bindMobileSucc and bindMobileFailed
        // both hide it.
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(BIND_MOBILE_SUCC)
    protected void bindMobileSucc(UserDTO userDTO, boolean skipBindMobile) {
        // Skip goes to info completion. A user with a password and a finished status goes home. A
        // user without a password goes to the set-password screen, carrying the DTO under
        // KEY_USER. Any other user sees the success toast and goes to info completion.
        hideProgressDialog();
        ExchangeTokenService.startExchangeTokenService(this);
        if (skipBindMobile) {
            jumpToInfoCompleteActivity(userDTO);
        } else {
            User user = userDTO.getUser();
            /**
             * 如果强制绑定手机号已经完成(即设置密码完成)
             */
            if (user.isHasPassword() && userDTO.isStatusFinished()) {
                jumpToHomePage();
            } else if (!user.isHasPassword()) {
                getActivityJumper().to(SetPasswordAfterBindMobileActivity.class).add("KEY_USER", userDTO).jump();
            } else {
                AxtDialogUtil.showSuccToastWithImage(getString(R.string.bind_success));
                jumpToInfoCompleteActivity(userDTO);
            }
        }
        // These two steps run on every success path, whichever screen was opened above.
        AxtSharePreferenceUtil.sendInformationForPushMessage(true);
        finish();
    }

    @OnEvent(BIND_MOBILE_FAILURE)
    protected void bindMobileFailed(HelperError e) {
        hideProgressDialog();
        // Same mapping as the verify-code failure, except that 401 here means a wrong verification
        // code and 409 shows a different already-registered message.
        if (mc != null) {
            mc.onFinish();
        }
        switch (e.getHTTPCode()) {
            case 400:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.phone_number_format_incorrect));
                break;
            case 401:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.register_verify_code_error));
                break;
            case 409:
                AxtDialogUtil.showErrorToastWithImage((getString(R.string.phone_number_has_register)));
                break;
            case AccountRelatedHttpStatus.PHONE_ALREADY_BOUND:
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.phone_number_has_been_bound));
                break;
            default:
                globalErrorHandler(e);
                break;
        }
    }

}
