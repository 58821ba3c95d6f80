/*
 * Registration screen that finishes sign-up for the phone number passed in the starting intent.
 * The user types a verification code and a password; a text watcher re-checks both after each edit
 * and enables the two finish buttons only when both pass. A 60-second countdown guards
 * re-requesting the SMS code, and when it runs out the label becomes a resend control. Finishing
 * calls the OAuth helper, whose success result arrives in setRegister under the REGISTER tag,
 * which stores the session and the user.
 */
package com.alvivel.axt.activity;

import android.content.DialogInterface;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.InputType;
import android.text.Selection;
import android.text.Spannable;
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
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtSession;
import com.alvivel.axt.R;
import com.alvivel.axt.event.kibana.model.DefaultKibanaLogEvent;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.User;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.OauthHelper;

public class RegisterActivity extends MainFrameActivity {

    public static final String PHONE_NUM = "PHONE_NUM";
    public static final String GET_VERIFY_CODE = "GET_VERIFY_CODE";
    public static final String GET_VERIFY_CODE_ERROR = "GET_VERIFY_CODE_ERROR";
    public static final String REGISTER = "REGISTER";
    public static final String REGISTER_ERR = "REGISTER_ERR";
    public static final String KEY_IS_FROM_REGISTER = "KEY_IS_FROM_REGISTER";
    public static final int DEFAULT_TIME = 60000;
    /**
     * Number of countdown expiries after which the customer service prompt is shown; the counter
     * starts at 0, so the second expiry reaches it.
     */
    private static final int GET_AUTH_CODE_FAILURE_THRESHOLD = 2;

    @BindView(R.id.teacher_register_finish)
    protected Button teacherRegisterFinish;
    
    @BindView(R.id.parent_register_finish)
    protected Button parentRegisterFinish;

    @BindView(R.id.customer_service_prompt)
    protected LinearLayout customerServicePrompt;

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
    /**
     * Current countdown; a resend replaces it with a fresh instance, so onDestroy and getCodeError
     * act on the one running now.
     */
    private MyCount mc;
    private String timeCutDown = "";
    /**
     * Counts countdown expiries, not server errors; a countdown cancelled by getCodeError or
     * onDestroy never reaches onFinish and is not counted.
     */
    private int failureCounter = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Requires the starting intent to carry extras with PHONE_NUM; the number shown here is
        // the one later sent by regist and getVerifyCode.
        Bundle b = this.getIntent().getExtras();
        String phoneNum = b.getString(PHONE_NUM);
        phone_no.setText(phoneNum);

        // The countdown starts as soon as the screen opens: 60000 ms in total with a tick every
        // 1000 ms, so the label counts down whole seconds.
        mc = new MyCount(DEFAULT_TIME, 1000);
        mc.start();
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        verify_code.addTextChangedListener(mTextWatcher);
        pass_word.addTextChangedListener(mTextWatcher);
        showPassword.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Switches the input type between visible and hidden password text; setCursor then
                // moves the caret to the end of the existing text so typing continues after it.
                if (isChecked) {
                    pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_VISIBLE_PASSWORD);
                    setCursor();
                    buttonView.setButtonDrawable(R.drawable.icon_show_password);
                } else {
                    pass_word.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
                    setCursor();
                    buttonView.setButtonDrawable(R.drawable.icon_dont_show_password);
                }
            }
        });
    }

    /**
     * Puts the selection at the end of the password text; the cast holds because an EditText's
     * text is an Editable, which is Spannable. For a 6-character password the caret lands at index
     * 6.
     */
    private void setCursor() {
        CharSequence text = pass_word.getText();
        Spannable spanText = (Spannable)text;
        Selection.setSelection(spanText, text.length());
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Cancelling stops pending ticks and onFinish from updating views of a destroyed activity.
        if (mc != null) {
            mc.cancel();
        }
        super.onDestroy();
    }

    @OnClick({ R.id.parent_register_finish, R.id.teacher_register_finish })
    public void onRegisterFinishClick(View view) {
        regist();
    }

    @OnClick(R.id.lib_title_left_layout)
    public void onLeftLayoutClick(View view) {
        showDialog();
    }

    /**
     * Shared by the title back button and the hardware back key: the first listener only dismisses
     * the dialog and keeps the user on this screen, the second finishes the activity.
     */
    private void showDialog() {
        DialogUtil.showAlert("", getString(R.string.register_back_prompt),
                getString(R.string.register_back_prompt_wait), getString(R.string.back), new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                }, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        finish();
                    }
                });
    }

    void regist() {
        OauthHelper oauthHelper = HelperCenter.get(OauthHelper.class, this, REGISTER);
        oauthHelper.register(phone_no.getText().toString(), verify_code.getText().toString(), pass_word.getText().toString());
        showProgressDialog(getString(R.string.processing_please_wait));
    }

    @OnEvent(REGISTER)
    public void setRegister(UserDTO userDTO) {
        User user = userDTO.getUser();
        // The raw secure_token from the response is replaced by its encoded form before the
        // session is built from this user.
        String secureToken = User.encodeSecureToken(user.secure_token);
        user.secure_token = secureToken;
        AxtApplication.setCurrentSession(new AxtSession(user), true);
        UserManager.getInstance().createUserWithAdditionInfo(userDTO);
        DefaultKibanaLogEvent.create().setName("register_succ").send();
    }

    private boolean checkVerifyCodeInput() {
        // Valid only with exactly 4 characters: 1234 passes, while 123 and 12345 fail; the
        // characters themselves are not checked.
        if (Validator.isEmpty(verify_code.getText().toString()) || verify_code.getText().toString().length() != 4) {
            return false;
        }
        return true;
    }

    /**
     * Accepts 5 to 20 characters, all ASCII digits or letters. Example: abc12 passes, abcd is too
     * short, and abc_12 fails at the underscore, where the loop stops.
     */
    private boolean checkPassWordInput(String pass_words) {
        boolean passwordVaild = true;
        if (Validator.isEmpty(pass_words) || pass_words.length() < 5 || pass_words.length() > 20) {
            return false;
        }

        for (int i = 0; i < pass_words.length(); i++) {
            // The empty branch accepts the character; any other character ends the check as
            // invalid.
            if (pass_words.charAt(i) >= '0' && pass_words.charAt(i) <= '9' || pass_words.charAt(i) >= 'a'
                    && pass_words.charAt(i) <= 'z' || pass_words.charAt(i) >= 'A' && pass_words.charAt(i) <= 'Z') {
            } else {
                passwordVaild = false;
                break;
            }
        }
        return passwordVaild;
    }

    // 文本监听器
    private TextWatcher mTextWatcher = new TextWatcher() {

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void afterTextChanged(Editable s) {
            ButtonEnable();
        }
    };

    /**
     * Runs after every edit of either field, so both finish buttons follow the current input and
     * are enabled only while the password and the 4-character code are both valid.
     */
    private void ButtonEnable() {

        if (checkPassWordInput(pass_word.getText().toString()) && checkVerifyCodeInput()) {
            teacherRegisterFinish.setEnabled(true);
            parentRegisterFinish.setEnabled(true);
        } else {
            teacherRegisterFinish.setEnabled(false);
            parentRegisterFinish.setEnabled(false);
        }
    }

    /**
     * Requests a new SMS code for the displayed number; errors go to getCodeError under
     * GET_VERIFY_CODE_ERROR, while success goes to getCode, which does nothing.
     */
    void getVerifyCode() {
        AuthHelper authHelper = HelperCenter.get(AuthHelper.class, this, GET_VERIFY_CODE);
        authHelper.getVerifyCode(phone_no.getText().toString());
        authHelper.setErrorCallbackEvent(GET_VERIFY_CODE_ERROR);
    }

    @Override
    public void onBackPressed() {
        showDialog();
    }

    @OnEvent(GET_VERIFY_CODE)
    public void getCode(DataMap user) {

    }

    @OnEvent(GET_VERIFY_CODE_ERROR)
    public void getCodeError(HelperError helperError) {
        // HTTP 403 is shown as too many code requests: the countdown is cancelled so onFinish does
        // not run, and the label becomes clickable with the unreceived text right away. Any other
        // error only shows a generic network alert and leaves the countdown running.
        if (helperError.isHttpCode403()) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.register_get_verify_code_over_times));
            mc.cancel();
            time_cutdown.setClickable(true);
            time_cutdown.setText(getString(R.string.register_unreceived_sms));
            time_cutdown.setTextColor(getResources().getColor(R.color.theme_color_teacher));
            return;
        }

        DialogUtil.showAlert(getString(R.string.information), getString(R.string.loading_error_from_net));
    }

    /**
     * Timer that drives the resend label: each tick shows the seconds left and keeps the label
     * unclickable, and the finish turns the label into a resend control.
     */
    class MyCount extends CountDownTimer {

        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        @Override
        public void onFinish() {
            time_cutdown.setClickable(true);
            time_cutdown.setText(R.string.register_unreceived_sms);
            time_cutdown.setTextColor(getResources().getColor(R.color.theme_color_teacher));
            // With a threshold of 2, the first expiry only enables resend; the second and later
            // ones also show the customer service prompt, provided the activity is still active.
            failureCounter++;
            if (failureCounter >= GET_AUTH_CODE_FAILURE_THRESHOLD && isActive()) {
                ViewUtil.setVisible(customerServicePrompt);
            }
            final String[] items = { getString(R.string.register_rereceived_sms) };

            // Each expiry sets a new listener that replaces the previous one; taps reach it only
            // while the label is clickable, which the next countdown's ticks turn off.
            time_cutdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                    DialogUtil.showListDialog(RegisterActivity.this, "", items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing the single list item cancels the old timer, asks for a new
                            // code and starts a fresh 60-second countdown, which puts the label
                            // back into its ticking state.
                            mc.cancel();
                            getVerifyCode();
                            mc = new MyCount(DEFAULT_TIME, 1000);
                            mc.start();
                        }
                    });

                }
            });

        }

        @Override
        public void onTick(long millisUntilFinished) {

            timeCutDown = getString(R.string.register_time_cutdown);
            // The format string receives whole seconds: 45500 ms left gives 45.
            timeCutDown = String.format(timeCutDown, millisUntilFinished / 1000);
            time_cutdown.setText(timeCutDown);
            time_cutdown.setTextColor(getResources().getColor(R.color.light_gray));
            time_cutdown.setClickable(false);
        }
    }

}
