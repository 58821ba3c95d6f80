/*
 * Lets a user ask for a password-reset verification code by phone number. A tap checks the number,
 * then posts a Forget_password_request on the application event bus with this activity's hashCode
 * as versionStamp and shows a progress dialog. The subscriber registered in onCreate receives
 * Forget_password_response and ignores replies stamped for another sender. On success it opens
 * ResetPasswordActivity with the number under PHONE_NUM; on failure it maps statusCodeSub to an
 * alert.
 */
package com.alvivel.axt.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import butterknife.ButterKnife;
import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.subscriber.SelfUnregisterSubscriber;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.event.auth.Forget_password_request;
import com.alvivel.axt.event.auth.Forget_password_response;
import com.alvivel.axt.event.common.EventStatus;

public class ResetPasswordGetVerifyCodeActivity extends MainFrameActivity{
	
    /**
     * Bundle key under which the phone number is handed to ResetPasswordActivity.
     */
    public static final String PHONE_NUM = "PHONE_NUM";
	
	@BindView(R.id.mobile_phone_number)
    EditText mobile_phone_number;
	
	@BindView(R.id.ask_verify_code)
    Button ask_verify_code;
	
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ask_verify_code);
        ButterKnife.bind(this);
        lib_title_middle_text.setText(R.string.input_phone_number);
        // The subscriber is created once per onCreate, with this activity as its constructor
        // argument.
        CommonApplication.getEventBus().register(
                new ForgetPasswordResponseSubscriber(this));
        ask_verify_code.setOnClickListener(new AskVerifyCodeListener());
    }
    
    class AskVerifyCodeListener implements View.OnClickListener {

        @Override
        public void onClick(View v) {
            ViewUtil.preventViewMultipleClick(v,DEFAULT_MULTICLICK_PERIOD);
            getVerifyCode();
        }
        
    }


    void getVerifyCode() {
       
        if (checkPhoneNumber()) {
            Forget_password_request forget_password_request = new Forget_password_request();
            forget_password_request.mobile_phone =  mobile_phone_number.getText().toString();
            // The stamp lets the response subscriber pick out replies to this instance's requests;
            // on arrival it is compared with hashCode again.
            forget_password_request.versionStamp = this.hashCode();
            showProgressDialog(getString(R.string.processing_please_wait));
            CommonApplication.getEventBus().post(forget_password_request);
        }
    }
   
    boolean checkPhoneNumber() {
        String telephoneNum = mobile_phone_number.getText().toString();
        // Accepts exactly 11 digits that start with 1 and whose second digit is 3 to 8. For
        // example, 13812345678 passes, while 12812345678 and the 10-digit 1381234567 fail; any
        // failure shows an alert and returns false.
        if(Validator.isMatches(telephoneNum, "^[1][3-8]\\d{9}$")) {
            return true;
        } else {
            DialogUtil.showAlert("", getString(R.string.please_input_phone));
            return false;
        }
        
    }

    class ForgetPasswordResponseSubscriber extends SelfUnregisterSubscriber {

        protected ForgetPasswordResponseSubscriber(Activity life) {
            super(life);
        }

        public void onEvent(final Forget_password_response event) {
            // The dialog is hidden for every response, before the stamp check.
            hideProgressDialog();
            if (event.versionStamp == ResetPasswordGetVerifyCodeActivity.this.hashCode()) {
                // Success is tested first. Otherwise statusCodeSub 404 shows the not-registered
                // alert, 403 shows the SMS-limit alert, and any other value shows the
                // network-error alert.
                if (event.statusCode == EventStatus.success) {
                    Bundle bd = new Bundle();
                    // Reads the text box again rather than the value that was sent, so it passes
                    // whatever the box holds when the reply arrives.
                    bd.putString(PHONE_NUM, mobile_phone_number.getText()
                            .toString());
                    ActivityUtil.jump(ResetPasswordGetVerifyCodeActivity.this, ResetPasswordActivity.class, bd);
                }else if(event.statusCodeSub == 404){
                    DialogUtil.showAlert("", getString(R.string.not_register));
                }else if(event.statusCodeSub == 403){
                    DialogUtil.showAlert("", getString(R.string.SMS_number_reached_limit));
                }else{
                    DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
                }
            }
            
        }
    }

}
