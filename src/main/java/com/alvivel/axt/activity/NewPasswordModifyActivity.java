/*
 * Screen for changing a password: either the signed-in user's own (when the
 * KEY_IS_MODIFY_USER_PASSWORD extra is true) or a child account's, named by the "passport_id"
 * extra. onCreate reads those extras, hides the current-password row in child mode, and puts one
 * shared TextWatcher on all three inputs, so each edit re-decides whether the title-bar Save
 * button is enabled. Tapping Save runs isRequest's ordered checks and, if they pass, sends the
 * request through OauthHelper or ParentHelper and shows a progress dialog. The result comes back
 * to the @OnEvent method whose name matches the request; that method hides the dialog and then
 * reports success or turns the HTTP error code into a message.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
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
import com.alvivel.axt.model.Student;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;
import com.alvivel.axt.service.retrofitservice.helper.ParentHelper;
import com.alvivel.axt.subscriber.server.auth.BaseAuth;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.text.ViewForInputText;

import java.net.HttpURLConnection;

public class NewPasswordModifyActivity extends MainFrameActivity {

  public static final String KEY_PASSWORD_MODIFY_TITLE = "KEY_PASSWORD_MODIFY_TITLE";
  public static final String CHANGE_PASSWORD = "CHANGE_PASSWORD";
  public static final String CHANGE_PASSWORD_ERR = "CHANGE_PASSWORD_ERR";
  public static final String CHANGE_CHILD_PASSWORD = "CHANGE_CHILD_PASSWORD";
  public static final String CHANGE_CHILD_PASSWORD_ERR = "CHANGE_CHILD_PASSWORD_ERR";
  public static final String KEY_EDITOR_STAMP = "KEY_EDITOR_STAMP";
  public static final String KEY_IS_MODIFY_USER_PASSWORD = "KEY_IS_MODIFY_USER_PASSWORD";

  @BindView(R.id.current_password) ViewForInputText viewCurrentPassword;
  @BindView(R.id.new_password) ViewForInputText viewNewPassword;
  @BindView(R.id.confirm_password) ViewForInputText viewConfirmPassword;
  @BindView(R.id.text_of_change_passwd) TextView textOfChangePasswd;
  private String title;
  private String passportId;
  /**
   * Picks between the own-password and child-password flows; it stays false when the activity
   * starts without extras.
   */
  private boolean isModifyUserPasswd = false;
  /**
   * Inner EditTexts of the three ViewForInputText views, cached by initViewInputPassword and read
   * by the watcher and the Save handler.
   */
  private EditText currentPassword;
  private EditText password;
  private EditText confirm_password;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_account_modify);
    // Binding has to come right after setContentView, because the code below uses the bound views.
    ButterKnife.bind(this);

    Bundle bundle = this.getIntent().getExtras();
    if (bundle != null) {
      isModifyUserPasswd = bundle.getBoolean(KEY_IS_MODIFY_USER_PASSWORD);
      title = bundle.getString(KEY_PASSWORD_MODIFY_TITLE);
      passportId = bundle.getString("passport_id");
    }

    // The child flow needs no current password, so its row and hint text are hidden; isRequest and
    // ButtonEnable also skip that field in this mode.
    if (!isModifyUserPasswd) {
      ViewUtil.setGone(viewCurrentPassword);
      ViewUtil.setGone(textOfChangePasswd);
    }

    initViewInputPassword();

    lib_title_right_layout.setVisibility(View.VISIBLE);
    lib_title_right_text.setText(R.string.save);
    lib_title_middle_text.setText(title);

    lib_title_right_layout.setOnClickListener(new LibTitleRightLayoutListener());

    // Save starts disabled; the text watcher turns it on once the field being watched holds a
    // well-formed password.
    setRightButtonEnabled(false);
  }

  /**
   * Caches the EditTexts and registers the same watcher on all three, so typing in any field
   * re-runs ButtonEnable.
   */
  private void initViewInputPassword() {
    viewCurrentPassword.clearEditFocus();
    viewNewPassword.clearEditFocus();
    viewConfirmPassword.clearEditFocus();
    currentPassword = viewCurrentPassword.getEdit();
    password = viewNewPassword.getEdit();
    confirm_password = viewConfirmPassword.getEdit();
    currentPassword.addTextChangedListener(mTextWatcher);
    password.addTextChangedListener(mTextWatcher);
    confirm_password.addTextChangedListener(mTextWatcher);
  }

  class LibTitleRightLayoutListener implements View.OnClickListener {
    @Override
    public void onClick(View v) {
      // Ignores repeat taps within DEFAULT_MULTICLICK_PERIOD, so a double tap does not send two
      // requests.
      ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
      if (isRequest()) {
        if (isModifyUserPasswd) {
          // The event names given here match the @OnEvent annotations of setChangePassword and
          // setChangePasswordErr, which is how the reply reaches this screen.
          OauthHelper oauthHelper = getHelper(CHANGE_PASSWORD, OauthHelper.class);
          oauthHelper.setErrorCallbackEvent(CHANGE_PASSWORD_ERR);
          // The own-password change sends the session user's mobile phone, the device id, the
          // typed current password, the client type and the new password.
          oauthHelper.changePassword(
            AxtApplication.getCurrentSession().getUser().getMobilePhone(),
            Device.getDeviceId(),
            currentPassword.getText().toString(),
            AxtApplication.getClientType(),
            getNewPassword());
        } else {
          // The child flow sends only passportId and the new password; passportId is null if the
          // extra was missing.
          ParentHelper parentHelper = getHelper(CHANGE_CHILD_PASSWORD, ParentHelper.class);
          parentHelper.setErrorCallbackEvent(CHANGE_CHILD_PASSWORD_ERR);
          parentHelper.changeChildPasswordRemote(passportId, getNewPassword());
        }
        // The dialog is shown only after a request is sent, and each of the four result handlers
        // hides it.
        showProgressDialog();
      }
    }
  }

  /**
   * Checks the fields in a fixed order and stops at the first failure with one centred error
   * toast, so the order decides which message the user sees. Example: a new password of "abc"
   * fails the format check and shows format_is_wrong before the confirm field is looked at.
   * Returns true only when both new fields are well-formed and equal and, in own mode, the current
   * password is well-formed too.
   */
  private boolean isRequest() {
    if (isModifyUserPasswd) {
      if (!checkPassWordInput(currentPassword.getText().toString())) {
        AxtUtil.showErrorToastInCenter(this, getString(R.string.format_is_wrong));
        return false;
      }
    }
    // An empty field gets its own prompt here; otherwise checkPassWordInput would reject it with
    // the general format message.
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
    // Compared only after both fields pass the format check, so a mismatch is the last error that
    // can appear.
    if (!password.getText().toString().equals(confirm_password.getText().toString())) {
      AxtUtil.showErrorToastInCenter(this, getString(R.string.different));
      return false;
    }
    return true;
  }

  /**
   * Accepts 5 to 20 characters, each an ASCII digit (0x30–0x39), lowercase letter (0x61–0x7A) or
   * uppercase letter (0x41–0x5A); a character is rejected only when it lies outside all three
   * ranges. Example: "abc12" passes, "abc1" is too short, and "abc_12" fails on '_' (0x5F).
   */
  private boolean checkPassWordInput(String str) {
    if (Validator.isEmpty(str)) {
      return false;
    }
    if (str.length() < 5 || str.length() > 20) {
      return false;
    }
    for (int i = 0; i < str.length(); i++) {
      if (str.charAt(i) < 0x30 || str.charAt(i) > 0x39) {
        if (str.charAt(i) < 0x61 || str.charAt(i) > 0x7A) {
          if (str.charAt(i) < 0x41 || str.charAt(i) > 0x5A) {
            return false;
          }
        }
      }
    }
    return true;
  }

  /**
   * Resets Save to disabled, then enables it when one field is well-formed: the current password
   * in own mode, the new password in child mode. Whether the two new fields match is left to
   * isRequest at tap time.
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
   * Only onTextChanged acts; it calls ButtonEnable after each edit in any of the three fields.
   */
  private TextWatcher mTextWatcher =
      new TextWatcher() {

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {}

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
          ButtonEnable();
        }

        @Override
        public void afterTextChanged(Editable editable) {}
      };

  private String getNewPassword() {
    return password.getText().toString();
  }

  /**
   * Own-password success: the returned user is passed to BaseAuth.encodeUser before the alert, and
   * confirming the alert closes the screen without setting a result.
   */
  @OnEvent(CHANGE_PASSWORD)
  public void setChangePassword(User user) {
    hideProgressDialog();
    BaseAuth.encodeUser(user);
    DialogUtil.showAlert("", getString(R.string.modify_success), getString(R.string.confirm), new DialogInterface
        .OnClickListener() {
      @Override
      public void onClick(DialogInterface dialog, int which) {
        finish();
      }
    });
  }

  /**
   * HTTP 400 becomes a format toast, 401 a wrong-password alert, and any other code a general
   * failure alert.
   */
  @OnEvent(CHANGE_PASSWORD_ERR)
  public void setChangePasswordErr(HelperError helperError) {
    hideProgressDialog();
    if (helperError.getHTTPCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
      DialogUtil.showToast(getString(R.string.format_is_wrong));
    } else if (helperError.getHTTPCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      DialogUtil.showAlert("", getString(R.string.password_is_wrong));
    } else {
      DialogUtil.showAlert("", getString(R.string.http_error_fail_modify));
    }
  }

  /**
   * Child-change success: confirming the alert sets RESULT_OK before finishing, so the calling
   * screen can tell that the change went through.
   */
  @OnEvent(CHANGE_CHILD_PASSWORD)
  public void setChangeChildPassword(Student child) {
    hideProgressDialog();
    DialogUtil.showAlert("", getString(R.string.modify_success), getString(R.string.confirm),
        new DialogInterface.OnClickListener() {
          @Override
          public void onClick(DialogInterface dialog, int which) {
            setResult(Activity.RESULT_OK);
            finish();
          }
        });
  }

  /**
   * Same mapping as setChangePasswordErr, except that 400 shows an alert rather than a toast and
   * 404 gets its own login_fail_please_check message.
   */
  @OnEvent(CHANGE_CHILD_PASSWORD_ERR)
  public void setChangeChildPasswordErr(HelperError helperError) {
    hideProgressDialog();
    if (helperError.getHTTPCode() == HttpURLConnection.HTTP_BAD_REQUEST) {
      DialogUtil.showAlert("", getString(R.string.format_is_wrong));
    } else if (helperError.getHTTPCode() == HttpURLConnection.HTTP_UNAUTHORIZED) {
      DialogUtil.showAlert("", getString(R.string.password_is_wrong));
    } else if (helperError.getHTTPCode() == HttpURLConnection.HTTP_NOT_FOUND) {
      DialogUtil.showAlert("", getString(R.string.login_fail_please_check));
    } else {
      DialogUtil.showAlert("", getString(R.string.http_error_fail_modify));
    }
  }
}
