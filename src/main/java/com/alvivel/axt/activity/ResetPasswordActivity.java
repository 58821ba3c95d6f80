/*
 * Lets a user set a new password for the phone number passed in the PHONE_NUM extra, using a
 * 4-character SMS code. A 60-second MyCount timer starts in onCreate. When it expires, the
 * countdown label becomes a tap target that re-requests a code with Forget_password_request and
 * restarts the timer, and after two expiries the customer-service prompt appears. A shared
 * TextWatcher re-checks both inputs on every edit and enables the finish buttons only when both
 * are valid. Submitting posts a Reset_password_request; success leads to LoginByPhoneActivity with
 * the number, and failures show alerts.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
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

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.event.auth.Forget_password_request;
import com.alvivel.axt.event.auth.Forget_password_response;
import com.alvivel.axt.event.auth.Reset_password_request;
import com.alvivel.axt.event.auth.Reset_password_response;
import com.alvivel.axt.event.common.EventStatus;

public class ResetPasswordActivity extends MainFrameActivity {
    /**
     * Extra key for the incoming number. The bundle built for LoginByPhoneActivity uses the same
     * string as a literal.
     */
    public static final String PHONE_NUM                      = "PHONE_NUM";

    /**
     * Compared with failureCounter in MyCount.onFinish using >=, so the prompt shows on the second
     * expiry and on every later one.
     */
    private static final int   GET_AUTH_CODE_FAILURE_THRESHOLD = 2;
    //Faild two times then show customer service info
    @BindView(R.id.register_phone_num)
    TextView                   phone_no;

    @BindView(R.id.verify_code)
    EditText                   verify_code;

    @BindView(R.id.pass_word)
    EditText                   pass_word;

    @BindView(R.id.show_password)
    CheckBox                   showPassword;

    @BindView(R.id.register_time_countdown)
    TextView                   time_cutdown;

    @BindView(R.id.teacher_register_finish)
    Button                     teacherRegisterFinish;

    @BindView(R.id.parent_register_finish)
    Button                     parentRegisterFinish;

    /**
     * Scratch holder for the formatted countdown text, rewritten on every tick.
     */
    private String             timeCutDown            = "";
    /**
     * The current timer. It is replaced each time a new code is requested from the label and
     * cancelled in onDestroy.
     */
    private MyCount            mc;

    /**
     * Counts timer expiries for this activity's lifetime; nothing resets it, not even a resend.
     */
    private int                failureCounter         = 0;

    @BindView(R.id.customer_service_prompt)
    protected LinearLayout customerServicePrompt;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_register);
        ButterKnife.bind(this);

        // Requires the activity to be started with extras; if there are none, getExtras() returns
        // null and this line throws. The number is only displayed here and is later sent as-is in
        // both request types.
        String phoneNum = this.getIntent().getExtras().getString(PHONE_NUM);
        phone_no.setText(phoneNum);

        // Runs for 60 seconds with a 1-second tick. The same values are used when a resend
        // restarts the timer.
        mc = new MyCount(60000L, 1000L);
        mc.start();

        lib_title_middle_text.setText(getString(R.string.set_password));
        lib_title_right_layout.setVisibility(View.INVISIBLE);
        // One watcher serves both fields, so editing either one re-evaluates the pair through
        // ButtonEnable.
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

        // Only the button for the current client kind is made visible, though ButtonEnable toggles
        // both.
        if (AxtApplication.isParentClient()) {
            ViewUtil.setVisible(parentRegisterFinish);
        } else {
            ViewUtil.setVisible(teacherRegisterFinish);
        }

        CommonApplication.getEventBus().register(new ResetPasswordResponseSubscriber(this));
        CommonApplication.getEventBus().register(new ForgetPasswordResponseSubscriber(this));
    }

    @Override
    protected void onDestroy() {
        // Stops the timer so that onTick and onFinish do not keep running against this activity's
        // views after it is destroyed.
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
        // The title bar's back area asks for confirmation instead of leaving directly.
        showDialog();
    }

    private void showDialog() {
        // The first listener only dismisses, leaving the user on this screen with the timer still
        // running. The second listener finishes the activity.
        DialogUtil.showAlert("", getString(R.string.register_back_prompt),
            getString(R.string.register_back_prompt_wait),
            getString(R.string.register_back_prompt_back), new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    dialog.dismiss();
                }
            }, new DialogInterface.OnClickListener() {

                @Override
                public void onClick(DialogInterface dialog, int which) {
                    ResetPasswordActivity.this.finish();
                }
            });
    }

    /**
     * Accepts any text of exactly four characters. The content is not checked, so letters pass as
     * well as digits, and an empty string already fails the length test.
     */
    private boolean checkVerifyCodeInput() {

        if (Validator.isEmpty(verify_code.getText().toString())) {
            return false;
        }

        if (verify_code.getText().toString().length() != 4) {
            return false;
        }

        return true;
    }

    private boolean checkPassWordInput(String pass_word) {
        boolean correct = false;
        // Valid passwords are 5 to 20 characters, each an ASCII digit or letter. Example: abc12
        // passes, abcd fails on length, and abc 12 fails when the loop reaches the space.
        if (Validator.isEmpty(pass_word) || pass_word.length() < 5
            || pass_word.length() > 20) {

            return correct;
        } else {
            for (int i = 0; i < pass_word.length(); i++) {
                if ((pass_word.charAt(i) < '0' || pass_word.charAt(i) > '9')
                    && (pass_word.charAt(i) < 'a' || pass_word.charAt(i) > 'z')
                    && (pass_word.charAt(i) < 'A' || pass_word.charAt(i) > 'Z')) {
                    return correct;
                }
            }
            correct = true;
            return correct;
        }
    }

    /**
     * Both finish buttons are enabled or disabled together, so whichever one onCreate made visible
     * follows the same rule.
     */
    private void ButtonEnable() {
        if (checkPassWordInput(pass_word.getText().toString())
            && checkVerifyCodeInput()) {
            parentRegisterFinish.setEnabled(true);
            teacherRegisterFinish.setEnabled(true);
        } else {
            parentRegisterFinish.setEnabled(false);
            teacherRegisterFinish.setEnabled(false);
        }
    }

    private TextWatcher mTextWatcher = new TextWatcher() {

                                         @Override
                                         public void onTextChanged(CharSequence s, int start, int before, int count) {

                                         }

                                         @Override
                                         public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                                         }

                                         @Override
                                         public void afterTextChanged(Editable s) {
                                             // Runs after every change to either field, keeping
                                             // the buttons in step with the current text.
                                             ButtonEnable();
                                         }
                                     };

    /**
     * Does not re-validate; it relies on the finish buttons being enabled only when ButtonEnable
     * accepted both inputs. No versionStamp is set, and the reset response handler does not check
     * one.
     */
    void regist() {
        Reset_password_request request = new Reset_password_request();
        request.verify_code = verify_code.getText().toString();
        request.mobile_phone = phone_no.getText().toString();
        request.password = pass_word.getText().toString();
        showProgressDialog(getString(R.string.processing_please_wait));
        CommonApplication.getEventBus().post(request);
    }

    class ResetPasswordResponseSubscriber extends SelfUnregisterSubscriber {
        protected ResetPasswordResponseSubscriber(Activity subscribedActivity) {
            super(subscribedActivity);
        }

        public void onEvent(Reset_password_response event) {
            hideProgressDialog();
            // On success, the user must confirm the alert before moving to LoginByPhoneActivity
            // with the number, and this screen then finishes.
            if (event.statusCode == EventStatus.success) {

                DialogUtil.showAlert("", getString(R.string.reset_success), getString(R.string.confirm),
                    new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(android.content.DialogInterface dialog, int which) {
                            Bundle bd = new Bundle();
                            bd.putString("PHONE_NUM", phone_no.getText().toString());
                            ActivityUtil.jump(ResetPasswordActivity.this, LoginByPhoneActivity.class, bd);
                            ResetPasswordActivity.this.finish();
                        }
                    });
            } else {
                // 401 marks a wrong verification code. Other failures show the description carried
                // in the response.
                if (event.statusCodeSub == 401) {
                    DialogUtil.showAlert(getString(R.string.information),
                        getString(R.string.register_verify_code_error));
                } else {
                    DialogUtil.showAlert(getString(R.string.information), event.description);
                }
            }
        }
    }

    /**
     * Re-requests a code for the same number through the forgot-password request. It is stamped
     * with this instance's hashCode so that ForgetPasswordResponseSubscriber can pick out its own
     * reply.
     */
    void getVerifyCode() {
        Forget_password_request request = new Forget_password_request();
        request.mobile_phone = phone_no.getText().toString();
        request.versionStamp = hashCode();
        showProgressDialog(getString(R.string.processing_please_wait));
        CommonApplication.getEventBus().post(request);
    }

    class ForgetPasswordResponseSubscriber extends SelfUnregisterSubscriber {

        protected ForgetPasswordResponseSubscriber(Activity subscribedActivity) {
            super(subscribedActivity);
        }

        public void onEvent(Forget_password_response event) {
            hideProgressDialog();
            if (event.versionStamp == ResetPasswordActivity.this.hashCode()) {
                // A successful resend shows nothing while the restarted countdown runs. Only
                // failures raise an alert: 404 for an unregistered number, 403 for the SMS limit,
                // and the response description otherwise.
                if (event.statusCode != EventStatus.success) {
                    if (event.statusCodeSub == 404) {
                        DialogUtil.showAlert("", getString(R.string.not_register));
                    } else if (event.statusCodeSub == 403) {
                        DialogUtil.showAlert("", getString(R.string.SMS_number_reached_limit));
                    } else {
                        DialogUtil.showAlert(getString(R.string.information), event.description);
                    }
                }
            }
        }
    }

    class MyCount extends CountDownTimer {
        public MyCount(long millisInFuture, long countDownInterval) {
            super(millisInFuture, countDownInterval);
        }

        /**
         * Runs once per timer expiry. It switches the label to the not-received text, counts the
         * expiry, and installs a click listener that offers a resend. Setting the listener makes
         * the label clickable again after onTick turned clicks off.
         */
        @Override
        public void onFinish() {
            time_cutdown.setText(getString(R.string.register_unreceived_sms));
            time_cutdown.setTextColor(getResources().getColor(R.color.theme_color_teacher));
            failureCounter++;
            // With a threshold of 2, the first expiry leaves the prompt hidden and the second
            // shows it, provided isActive() is true.
            if (failureCounter >= GET_AUTH_CODE_FAILURE_THRESHOLD && isActive()) {
                ViewUtil.setVisible(customerServicePrompt);
            }
            final String[] items = { getString(R.string.register_rereceived_sms) };
            time_cutdown.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    DialogUtil.showListDialog(ResetPasswordActivity.this, "", items, new DialogInterface.OnClickListener() {

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Choosing the single list item cancels the old timer before posting
                            // the new request and starting a fresh 60-second one, so only one
                            // timer updates the label at a time.
                            mc.cancel();
                            getVerifyCode();
                            mc = new MyCount(60000L, 1000L);
                            mc.start();

                        }
                    });
                }
            });
        }

        @Override
        public void onTick(long millisUntilFinished) {
            // The string resource is a format pattern filled with the whole seconds left. Integer
            // division truncates, so 59400 ms shows 59.
            timeCutDown = getString(R.string.register_time_cutdown);
            timeCutDown = String.format(timeCutDown, millisUntilFinished / 1000L);

            time_cutdown.setText(timeCutDown);
            time_cutdown.setTextColor(getResources().getColor(R.color.light_gray));
            // Clicks stay off while counting down, so the resend option can only be opened after
            // onFinish has run.
            time_cutdown.setClickable(false);
        }
    }
}
