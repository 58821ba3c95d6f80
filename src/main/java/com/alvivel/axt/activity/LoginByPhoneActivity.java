/*
 * Phone-number login screen that checks the typed number and password, posts a Login_request on
 * the application event bus and waits for a Login_response in LoginResponseSubscriber. On success
 * it asks a NotificationMessageHelper for system messages; the helper's result and failure events
 * both land in @OnEvent handlers that call jumpToHomePage, which picks the parent or teacher home
 * screen and finishes this activity. On failure it hides the progress dialog and shows an alert
 * chosen by the response's sub-status. The Enter key on the password field and the right title
 * button both start login.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.ParentHomeActivity;
import com.alvivel.axt.event.auth.Login_request;
import com.alvivel.axt.event.auth.Login_response;
import com.alvivel.axt.event.common.EventStatus;
import com.alvivel.axt.ext.app.data.local.KeyValueCacheManager;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.NotificationMessageHelper;

import java.util.List;

public class LoginByPhoneActivity extends MainFrameActivity {
    /**
     * Views bound by ButterKnife.bind in onCreate; they are null before that call.
     */
    @BindView(R.id.phone_no) EditText phone_no;
    @BindView(R.id.password) EditText password;
    @BindView(R.id.forget_password) TextView forget_password;
    @BindView(R.id.login_by_phone_layout) LinearLayout login_by_phone_layout;
    /**
     * Intent extra key for a phone number that is prefilled into the phone field.
     */
    public static final String PHONE_NUM = "PHONE_NUM";
    private String phoneNum = "";
    private static final String GET_SYSTEM_MESSAGES = "GET_SYSTEM_MESSAGES";
    private static final String GET_SYSTEM_MESSAGES_FAILED = "GET_SYSTEM_MESSAGES_FAILED";
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_by_phone);
        ButterKnife.bind(this);

        // An alpha of 70 out of 255 leaves the field backgrounds mostly transparent.
        phone_no.getBackground().setAlpha(70);
        password.getBackground().setAlpha(70);
        setBackGround();

        if (getIntent().getExtras() != null) {
            phoneNum = getIntent().getExtras().getString(PHONE_NUM);
            phone_no.setText(phoneNum);
        }

        // Puts the cursor after the prefilled number, e.g. at index 11 for an 11-digit number.
        if (!Validator.isEmpty(phoneNum)) {
            phone_no.setSelection(phoneNum.length());
        }

        password.setOnKeyListener(onKeyListener);

        lib_title_right_text.setText(getString(R.string.login));
        lib_title_right_layout.setVisibility(View.VISIBLE);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                login();
            }
        });
        lib_title_left_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ActivityUtil.jump(LoginByPhoneActivity.this, LoginActivity.class,
                                  0, null, true);
            }
        });

        lib_title_left_icon.setVisibility(View.GONE);
        lib_title_left_text.setText(getString(R.string.cancel));

        // The subscriber gets this activity through its constructor; its onEvent receives the
        // Login_response that follows the request posted by login().
        CommonApplication.getEventBus().register(new LoginResponseSubscriber(this));
    }

    private void setBackGround() {
        // Teacher clients get the teacher colour and every other client the parent colour.
        login_by_phone_layout.setBackgroundColor(getResources().
            getColor(AxtApplication.isTeacherClient() ? R.color.theme_color_teacher : R.color
                .theme_color_parent));
    }

    /**
     * Every key event on the password field is throttled, but only an Enter key-up starts login;
     * all other events return false, so normal typing still works.
     */
    View.OnKeyListener onKeyListener = new View.OnKeyListener() {
        public boolean onKey(View v, int keyCode, KeyEvent event) {
            ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
            if ((keyCode == KeyEvent.KEYCODE_ENTER) && (event.getAction() == KeyEvent.ACTION_UP)) {
                login();
                return true;
            }
            return false;
        }
    };

    /**
     * Nothing is sent when checkInput fails. The non-cancelable progress dialog stays up until the
     * response handler or jumpToHomePage hides it.
     */
    void login() {
        if (checkInput()) {
            Login_request request = new Login_request();
            request.client_mac = Device.getDeviceId();
            request.client_name = AxtApplication.getClientType();
            request.mobile_phone = phone_no.getText().toString();
            // Role 1 for teacher clients, 2 for any other client.
            request.role = (AxtApplication.isTeacherClient() ? 1 : 2);
            request.password = password.getText().toString();
            showProgressDialogNotCancelable(getString(R.string.processing_please_wait));
            CommonApplication.getEventBus().post(request);
        }
    }

    /**
     * The phone number is checked first, so when both fields are bad only the phone alert appears;
     * true only when both checks pass.
     */
    boolean checkInput() {
        boolean result = false;
        if (!Validator.isPhoneNo(phone_no.getText().toString())) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.please_input_phone));
        } else if (Validator.isEmpty(password.getText().toString())) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.please_input_password));
        } else {
            result = true;
        }
        return result;
    }

    class LoginResponseSubscriber extends SelfUnregisterSubscriber {
        protected LoginResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(Login_response event) {
            final Login_response e = event;
            // Dialogs and navigation are posted through runOnUiThread so they run on the main
            // thread whichever thread delivers the event.
            runOnUiThread(new Runnable() {
                @Override
                public void run() {

                    // On success the progress dialog is kept open until the system-message fetch
                    // finishes or fails.
                    if (e.statusCode == EventStatus.success) {
                        //Login success, then get system messages
                        NotificationMessageHelper helper = getHelper(GET_SYSTEM_MESSAGES, NotificationMessageHelper.class);
                        // Routes fetch errors to syncSystemMessagesFailed, which also goes home,
                        // so a failed message fetch never blocks a successful login.
                        helper.setErrorCallbackEvent(GET_SYSTEM_MESSAGES_FAILED);
                        helper.getSystemMessages();

                        AxtUtil.sendInformationForPushMessage();

                    } else {
                        hideProgressDialog();
                        // Sub-status 401 gets the check-credentials alert and 410 the
                        // forced-update prompt; any other value shows the server's description.
                        if (e.statusCodeSub == 401) {
                            DialogUtil.showAlert(getString(R.string.information), getString(R.string.login_fail_please_check));
                        } else if (e.statusCodeSub == 410){
                            AxtUtil.showForceUpdate(getApplicationContext());
                        }else {
                            DialogUtil.showAlert(getString(R.string.information), e.description);
                        }
                    }
                }
            });
        }
    }

    @OnClick(R.id.forget_password) void forgetPassword(View v) {
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        ActivityUtil.jump(this, ResetPasswordGetVerifyCodeActivity.class);
    }

    @OnEvent(GET_SYSTEM_MESSAGES)
    public void syncSystemMessages(List<NotificationMessage> messages) {
        jumpToHomePage();
    }

    @OnEvent(GET_SYSTEM_MESSAGES_FAILED)
    public void syncSystemMessagesFailed(HelperError helperError) {
        jumpToHomePage();
    }

    private void jumpToHomePage() {
        hideProgressDialog();
        if (AxtApplication.isParentClient()) {
            // Parent clients store both flags before the jump so the parent home screen can read
            // them from the cache.
            KeyValueCacheManager.getInstance().saveKeyAndValue("JUMP_FROM_LOGIN", true);
            KeyValueCacheManager.getInstance().saveKeyAndValue("KEY_IS_PERFORM_CLICK", true);
            ActivityUtil.jump(this, ParentHomeActivity.class);
        } else {
            ActivityUtil.jump(this, HomeActivity.class);
        }
        // Finishing removes the login screen, so Back from the home screen does not return to it.
        finish();
    }
}
