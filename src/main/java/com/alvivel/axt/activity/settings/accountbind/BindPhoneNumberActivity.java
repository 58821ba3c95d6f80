/*
 * Binds a phone number to the account with an SMS code and a new password. onCreate reads the
 * number from the launching intent and starts a 60-second countdown. It also keeps both finish
 * buttons enabled only while the code and password pass local checks. A finish click sends the
 * bind request through InformationHelper, whose result comes back as an event to the matching
 * @OnEvent method. When the countdown expires, tapping its label offers a resend, which requests a
 * new code and restarts the countdown. The second expiry also reveals a customer-service prompt.
 */
package com.alvivel.axt.activity.settings.accountbind;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.system.Device;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

public class BindPhoneNumberActivity extends MainFrameActivity {
    public static final String ASK_FOR_BIND_MOBILE_SMS_RESPONSE = "ASK_FOR_BIND_MOBILE_SMS_RESPONSE";
    public static final String ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR = "ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR";
    public static final String BIND_MOBILE = "BIND_MOBILE";
    public static final String BIND_MOBILE_ERR = "BIND_MOBILE_ERR";

    public static final String PHONE_NUM = "PHONE_NUM";
    /**
     * Number of expired countdowns needed before the customer-service prompt shows; with 2 it
     * appears on the second expiry.
     */
    private static final int GET_AUTH_CODE_FAILURE_THRESHOLD = 2;
    @BindView(R.id.register_phone_num)
    TextView phone_no;
    @BindView(R.id.verify_code)
    EditText verify_code;
    @BindView(R.id.pass_word)
    EditText pass_word;
    @BindView(R.id.show_password)
    CheckBox showPassword;
    @BindView(R.id.register_time_countdown)
    TextView time_cutdown;
    @BindView(R.id.parent_register_finish)
    Button parentRegisterButton;
    @BindView(R.id.teacher_register_finish)
    Button teacherRegisterButton;
    @BindView(R.id.customer_service_prompt) protected LinearLayout customerServicePrompt;

    /**
     * The live countdown; the resend choice replaces it, and onDestroy cancels it.
     */
    private MyCount mc;
    private String timeCutDown = "";
    /**
     * Counts countdown expiries for this activity's lifetime; nothing resets it.
     */
    private int failureCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);
        // The launching intent must carry extras: getExtras() returns null otherwise, and the next
        // line throws.
        Bundle extras = getIntent().getExtras();
        String phoneNum = extras.getString(PHONE_NUM);
        phone_no.setText(phoneNum);
        // 60000 ms total with 1000 ms steps gives about one onTick per second before onFinish.
        mc = new MyCount(60000, 1000);
        mc.start();
        lib_title_middle_text.setText(R.string.register_fill_in_phone);
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        // One watcher serves both fields, so an edit to either re-checks the button state.
        verify_code.addTextChangedListener(mTextWatcher);
        pass_word.addTextChangedListener(mTextWatcher);
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (isChecked) {
                    pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    buttonView.setButtonDrawable(R.drawable.icon_show_password);
                } else {
                    pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    buttonView.setButtonDrawable(R.drawable.icon_dont_show_password);
                }

            }
        });
        // Only one of the two finish buttons becomes visible, chosen by client type; both share
        // one click handler.
        if (AxtApplication.isParentClient()) {
            ViewUtil.setVisible(parentRegisterButton);
        } else {
            ViewUtil.setVisible(teacherRegisterButton);
        }
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops later onTick/onFinish calls from touching views after the activity is
        // gone.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    @OnClick({R.id.parent_register_finish, R.id.teacher_register_finish}) public void onRegisterFinishClick(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        bind();
    }

    @OnClick(R.id.lib_title_left_layout) public void onLeftLayoutClick(View view) {
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        showDialog();
    }

    /**
     * 弹出提示框
     */
    private void showDialog() {
        // One listener only dismisses, keeping the user on this screen; the other opens
        // AskForVerifyCodeActivity and finishes this one.
        DialogUtil.showAlert(
                "",
                getString(R.string.register_back_prompt),
                getString(R.string.register_back_prompt_wait),
                getString(R.string.back),
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                },
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        ActivityUtil.jump(BindPhoneNumberActivity.this, AskForVerifyCodeActivity.class);
                        BindPhoneNumberActivity.this.finish();
                    }
                });
    }


    void bind() {
        // The helper is tied to BIND_MOBILE for success and, after the next line, BIND_MOBILE_ERR
        // for failure, so the reply reaches setBindMobile or setBindMobileErr.
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, BIND_MOBILE);
        helper.setErrorCallbackEvent(BIND_MOBILE_ERR);
        helper.bindMobilePhone(phone_no.getText().toString(), verify_code.getText().toString(), pass_word.getText().toString(), Device
                .getDeviceId(), AxtApplication.getClientType());
        // Both result handlers hide this progress dialog.
        showProgressDialog(getString(R.string.processing_please_wait));
    }

    @OnEvent(BIND_MOBILE) public void setBindMobile(User user) {
        hideProgressDialog();
        // The token from the reply is encoded and written back into the user before the session is
        // built from it.
        String secure_token = User.encodeSecureToken(user.secure_token);
        user.secure_token = secure_token;
        AxtApplication.setCurrentSession(new AxtSession(user), true);
        DialogUtil.showAlert("", getString(R.string.bind_success), getString(R.string.confirm),
                new DialogInterface.OnClickListener() {
                    @Override public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });

    }

    @OnEvent(BIND_MOBILE_ERR) public void setBindMobileErr(HelperError err) {
        hideProgressDialog();
        // This generic network-error toast shows on every failure; a 403 adds an over-limit toast,
        // a 409 adds an already-bound alert, and other codes add nothing.
        AxtDialogUtil.showErrorToastWithImage(getString(R.string.loading_error_from_net));

        if (err.isHttpCode403()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.register_get_verify_code_over_times));
        } else if (err.getHTTPCode() == 409) {
            DialogUtil.showAlert("", getString(R.string.phone_number_binded));
        }

    }

    /**
     * 判断校验码的输入是否合法（校验码为4位）
     */
    private boolean checkVerifyCodeInput() {
        // Requires exactly four characters, of any kind: "1234" passes, while "123" and "12345"
        // fail.
        if (Validator.isEmpty(verify_code.getText().toString()) || verify_code.getText().toString().length() != 4) {
            return false;
        } else {
            return true;
        }

    }

    /**
     * 判断密码的输入是否合法（5-20位的数字或字母）
     */
    private boolean checkPassWordInput(String PassWord) {
        // Length must be 5 to 20; "abcd" fails here, while "abc12" goes on to the character check.
        if (Validator.isEmpty(PassWord) || PassWord.length() < 5 || PassWord.length() > 20) {
            return false;

        }

        for (int i = 0; i < PassWord.length(); i++) {
            // Only ASCII digits and letters take the empty branch; any other character, such as
            // '_' in "abc_12", returns false at once.
            if (((PassWord.charAt(i) >= '0') && (PassWord.charAt(i) <= '9')) || ((PassWord.charAt(i) >= 'a') && (PassWord.charAt(i)

                    <= 'z'))
                    || ((PassWord.charAt(i) >= 'A') && (PassWord.charAt(i) <= 'Z'))) {

            } else {
                return false;
            }
        }
        return true;
    }

    /**
     * 按钮的响应状态改变
     */
    private void ButtonEnable() {
        // Both buttons are toggled together, since whichever one is visible must follow the same
        // rule.
        if (checkPassWordInput(pass_word.getText().toString()) && checkVerifyCodeInput()) {
            parentRegisterButton.setEnabled(true);
            teacherRegisterButton.setEnabled(true);
        } else {
            parentRegisterButton.setEnabled(false);
            teacherRegisterButton.setEnabled(false);
        }
    }

    /**
     * Only the resend dialog calls this, and that dialog restarts the countdown around it.
     */
    void getVerifyCode() {
        InformationHelper helper = HelperCenter.get(InformationHelper.class, this, ASK_FOR_BIND_MOBILE_SMS_RESPONSE);
        helper.setErrorCallbackEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR);
        helper.getMobileSMS(phone_no.getText().toString());
        showProgressDialog(getString(R.string.processing_please_wait));
    }

    @OnEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE) public void setAskForBindMobileSmsResponse(DataMap data) {
        // A success reply only hides the progress dialog; its data is not read.
        hideProgressDialog();

    }

    @OnEvent(ASK_FOR_BIND_MOBILE_SMS_RESPONSE_ERR) public void setAskForBindMobileSmsResponseErr(HelperError helperError) {
        hideProgressDialog();
        // A 403 shows the already-bound toast and a 401 shows the code-error alert; other codes
        // only hide the dialog.
        if (helperError.isHttpCode403()) {
            DialogUtil.showToast(getString(R.string.binded));
        } else if (helperError.getHTTPCode() == 401) {
            DialogUtil.showAlert("", getString(R.string.register_verify_code_error));
        }

    }

    private TextWatcher mTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            // Runs after every edit to either field, keeping the button state current.
            ButtonEnable();
        }
    };

    /**
     * 倒计时
     */
    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            // On expiry the label changes to the unreceived-SMS text in the theme colour and
            // becomes the resend trigger.
            time_cutdown.setText(R.string.register_unreceived_sms);
            time_cutdown.setTextColor(getResources().getColor(R.color.theme_color_teacher));
            ++failureCounter;
            // The prompt shows only once the threshold is reached and isActive() reports true.
            if (failureCounter >= GET_AUTH_CODE_FAILURE_THRESHOLD && isActive()) {
                ViewUtil.setVisible(customerServicePrompt);
            }

            final String[] items = new String[] {getString(R.string.register_rereceived_sms)};
            // Setting a click listener makes the label clickable again; onTick of the next
            // countdown turns that off.
            time_cutdown.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    DialogUtil.showListDialog(BindPhoneNumberActivity.this, "", items, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // The old timer is cancelled before being replaced, so two timers
                            // never write to the label.
                            mc.cancel();
                            getVerifyCode();
                            mc =new MyCount(60000,1000);
                            mc.start();
                        }
                    });
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeCutDown = getString(R.string.register_time_cutdown);
            // Integer division turns milliseconds into whole seconds, for example 59400 / 1000 =
            // 59, which fills the resource's placeholder.
            timeCutDown = String.format(timeCutDown, millisUntilFinished / 1000);
            time_cutdown.setText(timeCutDown);
            time_cutdown.setTextColor(getResources().getColor(R.color.light_gray));
            // Keeps the label from taking taps while counting, so a resend is only offered after
            // onFinish.
            time_cutdown.setClickable(false);
        }
    }

}
