/*
 * Screen for changing a password, either the signed-in user's own password or another account's
 * password identified by a passport id from the launch extras. onCreate reads the extras first,
 * because the mode flag decides which fields are shown, which checks isRequest runs and which
 * helper sends the change. One shared text watcher runs ButtonEnable after every edit to switch
 * the title-bar save button on or off. Tapping save validates the fields, starts the request and
 * shows a progress dialog. The reply comes back through the @OnEvent handler whose name matches
 * the one given to the helper; each handler hides the dialog and either shows a success alert that
 * closes the screen or maps the HTTP code to a message.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.subscriber.server.auth.BaseAuth;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.text.ViewForInputText;

public class PasswordModifyActivity extends MainFrameActivity {

    /**
     * Boolean extra that picks the own-password flow; when the extra or the whole bundle is
     * missing, the flag stays false and the screen uses the passport-id flow.
     */
    public static final String KEY_IS_MODIFY_USER_PASSWORD = "KEY_IS_MODIFY_USER_PASSWORD";
    public static final String KEY_PASSWORD_MODIFY_TITLE = "KEY_PASSWORD_MODIFY_TITLE";
    /**
     * Decides which fields are visible, which fields isRequest checks, and whether OauthHelper or
     * ParentHelper sends the change.
     */
    private boolean isModifyUserPasswd = false;

    public static final String KEY_EDITOR_STAMP = "KEY_EDITOR_STAMP";

    /**
     * Event names come in pairs: the plain name is passed to getHelper and matches the success
     * handler, and the _ERR name is set as the helper's error event and matches the error handler.
     */
    public static final String CHANGE_CHILD_PASSWORD_ERR = "CHANGE_CHILD_PASSWORD_ERR";
    public static final String CHANGE_CHILD_PASSWORD = "CHANGE_CHILD_PASSWORD";

    public static final String CHANGE_PASSWORD_ERR = "CHANGE_PASSWORD_ERR";
    public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";

    private String title;
    /**
     * Wrapper views filled in by the binding class; each one holds an EditText that
     * initViewInputPassword fetches.
     */
    @BindView(R.id.current_password) ViewForInputText viewCurrentPassword;
    @BindView(R.id.new_password) ViewForInputText viewNewPassword;
    @BindView(R.id.confirm_password) ViewForInputText viewConfirmPassword;
    @BindView(R.id.text_of_change_passwd) TextView textOfChangePasswd;
    /**
     * Inner edit fields; they are null until initViewInputPassword runs, and isRequest,
     * ButtonEnable and getNewPassword all read them.
     */
    private EditText currentPassword;
    private EditText password;
    private EditText confirm_password;

    /**
     * Read from the "passport_id" extra and sent only in the passport-id flow; it is null if the
     * extra is absent.
     */
    private String passportId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_account_modify);
        // Binding must happen before any of the bound wrapper views are used below.
        ButterKnife.bind(this);

        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            // getBoolean returns false when the key is absent.
            isModifyUserPasswd = bundle.getBoolean(KEY_IS_MODIFY_USER_PASSWORD);
            title = bundle.getString(KEY_PASSWORD_MODIFY_TITLE);
            passportId = bundle.getString("passport_id");
        }

        // The passport-id flow sends no old password, so the current-password field and its label
        // are hidden.
        if(!isModifyUserPasswd) {
           ViewUtil.setGone(viewCurrentPassword);
           ViewUtil.setGone(textOfChangePasswd);
        }
        initViewInputPassword();

        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_text.setText(R.string.save);
        lib_title_middle_text.setText(title);
        lib_title_right_layout.setOnClickListener(new LibTitleRightLayoutListener());
        // Save starts disabled; only ButtonEnable turns it on after an edit.
        setRightButtonEnabled(false);
    }

    /**
     * 初始化密码输入
     */
    private void initViewInputPassword() {
        viewCurrentPassword.clearEditFocus();
        viewNewPassword.clearEditFocus();
        viewConfirmPassword.clearEditFocus();
        currentPassword = viewCurrentPassword.getEdit();
        password = viewNewPassword.getEdit();
        confirm_password = viewConfirmPassword.getEdit();
        // All three fields share one watcher, so an edit in any of them re-runs ButtonEnable.
        currentPassword.addTextChangedListener(mTextWatcher);
        password.addTextChangedListener(mTextWatcher);
        confirm_password.addTextChangedListener(mTextWatcher);
    }

    class LibTitleRightLayoutListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            // Throttles repeated taps on the same view for DEFAULT_MULTICLICK_PERIOD.
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            // Nothing is sent unless every local check passes; isRequest has already shown a toast
            // when it fails.
            if (isRequest()) {
                if (isModifyUserPasswd == true) {
                    OauthHelper helper = getHelper(CHANGE_PASSWORD, OauthHelper.class);
                    helper.setErrorCallbackEvent(CHANGE_PASSWORD_ERR);
                    // The own-password flow sends the session user's mobile phone, the device id,
                    // the typed current password, the client type and the new password.
                    helper.changePassword(AxtApplication.getCurrentSession().getUser().getMobilePhone(), Device.getDeviceId(), currentPassword.getText().toString(), AxtApplication.getClientType(), getNewPassword());
                } else {
                    ParentHelper helper = getHelper(CHANGE_CHILD_PASSWORD, ParentHelper.class);
                    helper.setErrorCallbackEvent(CHANGE_CHILD_PASSWORD_ERR);
                    // The passport-id flow sends only the passport id and the new password.
                    helper.changeChildPasswordRemote(passportId, getNewPassword());
                }
                // The progress dialog opens after the request starts, and all four result handlers
                // hide it.
                showProgressDialog();
            }

        }
    }

    /**
     * Runs the checks in a fixed order and stops at the first failure with a centered toast, so
     * only one message is shown. For example, new "abc12" with confirm "abc13" passes the empty
     * and format checks but fails the equality check, which shows "different".
     */
    private boolean isRequest() {
        if (isModifyUserPasswd) {
            if (!checkPassWordInput(currentPassword.getText().toString())) {
                AxtUtil.showErrorToastInCenter(this, getString(R.string.format_is_wrong));
                return false;
            }
        }

        // Emptiness is tested before format so that an empty field gets its own prompt instead of
        // the generic format message.
        if (password.getText().toString().isEmpty()) {
            AxtUtil.showErrorToastInCenter(this, getString(R.string.pls_input_new_password));
            return false;
        }
        if (!checkPassWordInput(password.getText().toString())) {
            AxtUtil.showErrorToastInCenter(this, getString(R.string.format_is_wrong));
            return false;
        }

        if (confirm_password.getText().toString().isEmpty()) {
            AxtUtil.showErrorToastInCenter(this, getString(R.string.pls_input_confirm_password));
            return false;
        }
        if (!checkPassWordInput(confirm_password.getText().toString())) {
            AxtUtil.showErrorToastInCenter(this, getString(R.string.format_is_wrong));
            return false;
        }

        // The two entries are compared only after each one has passed the format check on its own.
        if (!password.getText().toString().equals(confirm_password.getText().toString())) {
            AxtUtil.showErrorToastInCenter(this, getString(R.string.different));
            return false;
        }
        return true;
    }

    /**
     * 验证输入密码
     *
     * @param passWord 需要验证的密码
     * @return 是否合法密码
     */
    private boolean checkPassWordInput(String passWord) {
        // Accepts 5 to 20 characters, each an ASCII digit or letter. For example, "abc12" passes,
        // "abcd" fails on length, and "abc_12" fails on the underscore.
        if (Validator.isEmpty(passWord)) {
            return false;
        }
        if (passWord.length() < 5 || passWord.length() > 20) {
            return false;
        }
        // Any character outside 0-9, a-z and A-Z rejects the whole string, including spaces,
        // punctuation and non-ASCII letters.
        for (int i = 0; i < passWord.length(); i++) {
            if (('0' <= passWord.charAt(i) && passWord.charAt(i) <= '9')
                    || ('a' <= passWord.charAt(i) && passWord.charAt(i) <= 'z')
                    || ('A' <= passWord.charAt(i) && passWord.charAt(i) <= 'Z')) {
                continue;
            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * Only onTextChanged does any work; the other two callbacks are empty.
     */
    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            ButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable s) {

        }
    };

    /**
     * Resets the button to disabled and then enables it when one field passes the format check:
     * the current password in the own-password flow, or the new password otherwise. The full set
     * of checks runs later in isRequest when save is tapped.
     */
    private void ButtonEnable() {
        setRightButtonEnabled(false);
        if (isModifyUserPasswd) {
            if (checkPassWordInput(currentPassword.getText().toString())) {
                setRightButtonEnabled(true);
            }
        } else {
            if (checkPassWordInput(password.getText().toString())) {
                setRightButtonEnabled(true);
            }
        }

    }

    /**
     * Returns the raw text of the new-password field without trimming.
     */
    private String getNewPassword() {
        return password.getText().toString();
    }

    @OnEvent(CHANGE_CHILD_PASSWORD)
    public void setChangeChildPassword(Student student) {
        hideProgressDialog();
        // The alert's confirm button closes the screen.
        DialogUtil.showAlert("", getString(R.string.modify_success), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @OnEvent(CHANGE_CHILD_PASSWORD_ERR)
    public void setChangeChildPasswordErr(HelperError error) {
        hideProgressDialog();
        // Codes 400, 401 and 404 each get their own message; every other code gets the generic
        // modify-failed message.
        if (error.getHTTPCode() == 400) {
            DialogUtil.showAlert("", getString(R.string.format_is_wrong));
        } else if (error.getHTTPCode() == 401) {
            DialogUtil.showAlert("", getString(R.string.password_is_wrong));
        } else if( error.getHTTPCode() == 404)
        {
            DialogUtil.showAlert("", getString(R.string.login_fail_please_check));
        }else {
            DialogUtil.showAlert("", getString(R.string.http_error_fail_modify));
        }
    }

    @OnEvent(CHANGE_PASSWORD)
    public void setChangePassword(User user) {
        hideProgressDialog();
        // The returned user is passed to BaseAuth.encodeUser before the success alert is shown.
        BaseAuth.encodeUser(user);
        DialogUtil.showAlert("", getString(R.string.modify_success), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                finish();
            }
        });
    }

    @OnEvent(CHANGE_PASSWORD_ERR)
    public void setChangePasswordErr(HelperError error) {
        hideProgressDialog();
        // A 400 here shows an image toast instead of an alert, and there is no 404 case, so a 404
        // gets the generic message.
        if (error.getHTTPCode() == 400) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.format_is_wrong));
        } else if (error.getHTTPCode() == 401) {
            DialogUtil.showAlert("", getString(R.string.password_is_wrong));
        } else {
            DialogUtil.showAlert("", getString(R.string.http_error_fail_modify));
        }
    }
}
