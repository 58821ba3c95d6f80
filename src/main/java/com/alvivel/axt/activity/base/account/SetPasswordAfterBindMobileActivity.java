/*
 * Lets a user set a password after binding a mobile number. The button stays disabled until the
 * typed text passes the password check. A click sends the password through the OAuth helper, and
 * the reply arrives as one of two named events. On success the user goes either home or to info
 * completion, depending on the user record read from the intent. On failure, codes 400 and 403
 * show specific toasts and other codes go to the shared error handler. Back navigation is
 * swallowed and both title-bar side controls are hidden, so the screen cannot be left without
 * finishing.
 */
package com.alvivel.axt.activity.base.account;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.view.text.EditTextForPasswordWithEyes;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import rx.functions.Action1;

public class SetPasswordAfterBindMobileActivity extends LoginRegisterBaseActivity {

    private static final String SET_PASSWORD_SUCC = "SET_PASSWORD_SUCC";
    private static final String SET_PASSWORD_FAILURE = "SET_PASSWORD_FAILURE";

    @BindView(R.id.password_edit_text)
    protected EditTextForPasswordWithEyes passwordEditText;

    @BindView(R.id.set_password_button)
    protected Button setPasswordButton;

    /**
     * Read from the intent extra "KEY_USER" in handleBundleData and consulted only on success to
     * decide where to go next.
     */
    protected UserDTO currentUserDto;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_set_psw_after_bind_mobile);

        if (AxtApplication.isParentClient()) {
            setPasswordButton.setBackgroundResource(R.drawable.long_green_btn_selector);
        } else {
            setPasswordButton.setBackgroundResource(R.drawable.long_blue_btn_selector);
        }

        passwordEditText
                .init(R.drawable.icon_eyeopen_gray, R.drawable.icon_eyeclose_gray);

        // Disabled until the text listener sees a value accepted by isValidPassword.
        setPasswordButton.setEnabled(false);

        listenEditText(passwordEditText.getEditText());
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.set_password);
        lib_title_right_text.setTextColor(getColorByResId(R.color.text_gray_8e));
        // Both side controls are hidden and the left one loses its click listener, so the title
        // bar offers no way back, matching the empty onBackPressed.
        ViewUtil.setInVisible(lib_title_right_layout);
        ViewUtil.setInVisible(lib_title_left_layout);
        lib_title_left_layout.setOnClickListener(null);
    }

    @Override
    protected void handleBundleData() {
        currentUserDto = (UserDTO) getIntent().getExtras().getSerializable("KEY_USER");
    }

    /**
     * Re-checks the whole field after every change, so the button always reflects the current
     * text; deleting a character that makes the password invalid disables it again.
     */
    private void listenEditText(final EditText editText) {
        RxTextView.afterTextChangeEvents(editText).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent afterTextChangeEvent) {
                if (AxtStringUtils.isValidPassword(editText.getText().toString())) {
                    setPasswordButton.setEnabled(true);
                } else {
                    setPasswordButton.setEnabled(false);
                }
            }
        });
    }

    @OnClick(R.id.set_password_button)
    protected void clickToSetPsw(final View button) {
        // Blocks repeated taps from sending a second request while the first is pending.
        preventViewMultipleClick(button);
        // The success event is given at lookup and the failure event just after; both must be set
        // before setPassword sends the request.
        OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, SET_PASSWORD_SUCC);
        oauthHelper.setErrorCallbackEvent(SET_PASSWORD_FAILURE);
        oauthHelper.setPassword(passwordEditText.getEditText().getText().toString());
        // Both event handlers hide this dialog, whichever way the request ends.
        showProgressDialogCancelByTimeout("");
    }

    @OnEvent(SET_PASSWORD_SUCC)
    protected void setPasswordSucc(final DataMap dataMap) {
        hideProgressDialog();
        // A finished status skips the profile step and goes home; otherwise a success toast shows
        // and the same user record is passed to the info-completion screen.
        if (currentUserDto.isStatusFinished()) {
            jumpToHomePage();
        } else {
            AxtDialogUtil.showSuccToastWithImage(getString(R.string.bind_success));
            jumpToInfoCompleteActivity(currentUserDto);
        }
    }

    @OnEvent(SET_PASSWORD_FAILURE)
    protected void setSetPasswordFailure(final HelperError error) {
        hideProgressDialog();

        // 400 is reported as a bad password format and 403 as a password already existing; any
        // other code, for example 500, falls through to globalErrorHandler.
        if (400 == error.getHTTPCode()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.invalid_psw_format_tip));
        } else if (403 == error.getHTTPCode()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.password_exists));
        } else {
            globalErrorHandler(error);
        }
    }

    // 此页面禁止返回
    @Override
    public void onBackPressed() {
    }
}
