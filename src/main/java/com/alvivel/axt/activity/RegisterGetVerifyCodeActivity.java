/*
 * Collects a phone number for registration, checks it locally, and asks for a verification code by
 * posting a Register_get_verifycode_request on the application event bus, with a progress dialog
 * showing until a Register_get_verifycode_response arrives. The request carries this activity's
 * hashCode as versionStamp, and the response is acted on only when its stamp matches, so replies
 * meant for other instances are ignored. On success the number is handed to the subclass through
 * jumpToSetPassword. Two more subscribers registered in onCreate close this screen when a
 * registration or login response comes back.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.event.auth.Login_response;
import com.alvivel.axt.event.auth.Register_get_verifycode_request;
import com.alvivel.axt.event.auth.Register_get_verifycode_response;
import com.alvivel.axt.event.auth.Register_response;
import com.alvivel.axt.event.common.EventStatus;

/**
 * Subclasses supply jumpToSetPassword, which is the step that decides where a verified number goes
 * next.
 */
public abstract class RegisterGetVerifyCodeActivity extends MainFrameActivity {

    @BindView(R.id.regist_phone_num)
    protected EditText phone_no;

    @BindView(R.id.teacher_register_btn)
    protected Button teacherRegisterButton;

    @BindView(R.id.parent_register_btn)
    protected Button parentRegisterButton;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_verify_code);
        ButterKnife.bind(this);

        lib_title_middle_text.setText(getString(R.string.register_fill_in_phone));
        lib_title_right_layout.setVisibility(View.INVISIBLE);

        // All three subscribers are registered here with this activity passed in. Their removal is
        // left to SelfUnregisterSubscriber, and nothing in this class unregisters them.
        CommonApplication.getEventBus().register(new RegisterGetVerifyCodeResponseSubscriber(this));
        CommonApplication.getEventBus().register(new RegisterResponseSubscriber(this));
        CommonApplication.getEventBus().register(new LoginResponseSubscriber(this));
    }

    @OnClick({R.id.teacher_register_btn, R.id.parent_register_btn})
    public void onRegisterButtonClick(View view) {
        // The teacher and parent buttons take this same path. Which button was tapped is not
        // passed on, so the request is identical for either.
        ViewUtil.preventViewMultipleClick(view, DEFAULT_MULTICLICK_PERIOD);
        getVerifyCode();
    }

    void getVerifyCode() {
        if (checkInput(phone_no.getText().toString())) {
            Register_get_verifycode_request request = new Register_get_verifycode_request();
            request.mobile_phone = phone_no.getText().toString();
            // Stamps the request with this instance's hashCode. The response handler compares
            // against the same value to recognise its own reply.
            request.versionStamp = hashCode();
            showProgressDialog(getString(R.string.processing_please_wait));
            CommonApplication.getEventBus().post(request);
        }
    }

    private boolean checkInput(String phone) {
        boolean correct = true;

        // Rejects anything that is not exactly 11 characters, fails Validator.isPhoneNo, or does
        // not begin with 13, 14, 15, 17 or 18. The length test comes first and || short-circuits,
        // so subSequence(0, 2) is only reached on 11-character input and cannot go out of range.
        // Example: 16012345678 passes the length check but fails the prefix test, so the alert
        // shows and false is returned.
        if (phone.length() != 11 || !Validator.isPhoneNo(phone)
            || !(phone.subSequence(0, 2).equals("13") || phone.subSequence(0, 2).equals("14")
                 || phone.subSequence(0, 2).equals("15") || phone.subSequence(0, 2).equals("17") || phone
                                                                                                        .subSequence(0,
                                                                                                                     2)
                                                                                                        .equals("18"))) {
            DialogUtil.showAlert("", getString(R.string.please_input_phone));
            correct = false;
        }
        return correct;
    }

    /**
     * Called with a Bundle holding the entered number under PHONE_NUM once the code request
     * succeeds. Each subclass decides which screen follows.
     */
    protected abstract void jumpToSetPassword(Bundle bd);

    class RegisterGetVerifyCodeResponseSubscriber extends SelfUnregisterSubscriber {

        protected RegisterGetVerifyCodeResponseSubscriber(Activity subscribedActivity) {
            super(subscribedActivity);
        }

        public void onEvent(Register_get_verifycode_response event) {
            // The progress dialog is hidden before the stamp check, so any verify-code response
            // dismisses it, including one meant for another instance.
            hideProgressDialog();
            if (event.versionStamp == RegisterGetVerifyCodeActivity.this.hashCode()) {
                if (event.statusCode == EventStatus.success) {
                    Bundle bd = new Bundle();
                    bd.putString("PHONE_NUM", phone_no.getText().toString());
                    jumpToSetPassword(bd);
                } else if (event.statusCodeSub == 403) {
                    DialogUtil.showAlert(getString(R.string.information),
                                         getString(R.string.register_get_verify_code_over_times));
                } else if (event.statusCodeSub == 409) {
                    // For an already-registered number, the user may go to LoginByPhoneActivity
                    // with the number passed along, which also finishes this screen. The other
                    // button just dismisses the dialog.
                    DialogUtil.showAlert("", getString(R.string.register_has_registed),
                                         getString(R.string.register_ok),
                                         getString(R.string.register_greenhands_cancel),
                                         new DialogInterface.OnClickListener() {

                                             @Override
                                             public void onClick(DialogInterface dialog, int which) {
                                                 Bundle bd = new Bundle();
                                                 bd.putString("PHONE_NUM", phone_no.getText().toString());
                                                 ActivityUtil.jump(RegisterGetVerifyCodeActivity.this,
                                                                   LoginByPhoneActivity.class, bd);
                                                 RegisterGetVerifyCodeActivity.this.finish();
                                             }
                                         }, new DialogInterface.OnClickListener() {

                                             @Override
                                             public void onClick(DialogInterface dialog, int which) {
                                                 dialog.dismiss();
                                             }
                                         });
                } else {
                    DialogUtil.showAlert(getString(R.string.information), event.description);
                }
            }
        }
    }

    class RegisterResponseSubscriber extends SelfUnregisterSubscriber {
        protected RegisterResponseSubscriber(Activity subscribedActivity) {
            super(subscribedActivity);
        }

        public void onEvent(Register_response event) {
            hideProgressDialog();
            // There is no versionStamp check here. Any successful registration response closes
            // this screen, and failures only hide the progress dialog.
            if (event.statusCode == EventStatus.success) {
                RegisterGetVerifyCodeActivity.this.finish();
            }
        }
    }

    class LoginResponseSubscriber extends SelfUnregisterSubscriber {
        protected LoginResponseSubscriber(Activity subscribedActivity) {
            super(subscribedActivity);
        }

        public void onEvent(Login_response event) {
            // Finishes on every login response, whatever its status.
            RegisterGetVerifyCodeActivity.this.finish();
        }
    }
}
