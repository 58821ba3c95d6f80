/*
 * Lets a parent add a student to a class, either by typing an 8-character class code or by
 * scanning a QR code. A typed code is looked up through ClazzHelper, whose answer arrives as a
 * GET_CLAZZ_BY_CODE or GET_CLAZZ_BY_CODE_FAILED event. The first class found is passed with the
 * student to ChildAddClazzWithInfoAndJoinActivity. A scan result comes back through
 * onActivityResult and reaches the same screen through jumpToJoinClazz. When that screen was
 * opened with request code 16 and returns OK, this activity finishes with OK too. The title bar's
 * right area skips straight to ParentTabHomeActivity.
 */
package com.alvivel.axt.activity.parent.my;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.TextViewUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.ActivityJumper;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.activity.parent.statuses.ParentTabHomeActivity;
import com.alvivel.axt.event.kibana.model.CrashKibanaLogEvent;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.ClazzHelper;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;

import java.util.List;
import java.util.concurrent.Callable;

import org.apache.commons.lang3.StringUtils;

public class AddChildToClazzFromRegisterActivity extends MainFrameActivity {

    /**
     * Intent key for the caller code, which is compared with FROM_REGISTER or
     * FROM_PERSONAL_CENTER.
     */
    public static final String FROM_ACTIVITY_CODE = "FROM_ACTIVITY_CODE";
    public static final int FROM_REGISTER = 1;
    public static final int FROM_PERSONAL_CENTER = 2;
    private static final String GET_CLAZZ_BY_CODE = "GET_CLAZZ_BY_CODE";
    private static final String GET_CLAZZ_BY_CODE_FAILED = "GET_CLAZZ_BY_CODE_FAILED";
    /**
     * Request code for the scanner; it differs from 16, the code used for the join screen, so
     * onActivityResult can tell the two results apart.
     */
    public static final int REQUEST_QR_CODE = 24;
    @BindView(R.id.clazz_code_edit_text)
    EditText clazzCodeEditText;
    @BindView(R.id.what_is_clazz_code)
    TextView whatIsClazzCode;
    @BindView(R.id.next_step)
    Button nextStep;
    @BindView(R.id.qr_code_layout)
    LinearLayout qrCodeLayout;

    protected Student student;
    private int fromActivityCode;
    /**
     * Read from "KEY_IS_FROM_REGISTER" and passed unchanged to the join screen on both paths.
     */
    private boolean isFromRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_add_child_to_clazz);

        isFromRegister = getIntent().getExtras().getBoolean("KEY_IS_FROM_REGISTER");

        // Personal-center callers get the skip area hidden.
        if (fromActivityCode == FROM_PERSONAL_CENTER) {
            ViewUtil.setInVisible(lib_title_right_layout);
        }

        // Next is green and enabled only when the text is exactly 8 characters long; 7 or 9
        // characters give a gray, disabled button. The callable sets this state itself and returns
        // the same boolean.
        TextViewUtil.toggleEnableByCallable(nextStep, clazzCodeEditText, new Callable<Boolean>() {
            @Override
            public Boolean call() throws Exception {
                if (clazzCodeEditText.getText().toString().length() == 8) {
                    nextStep.setBackgroundResource(R.drawable.long_green_btn);
                    nextStep.setEnabled(true);
                    return true;
                } else {
                    nextStep.setBackgroundResource(R.drawable.long_gray_button);
                    nextStep.setEnabled(false);
                    return false;
                }
            }
        });
    }

    @Override
    protected void handleBundleData() {
        this.student = getModelFromIntent(Student.class);
        this.fromActivityCode = getIntent().getExtras().getInt(FROM_ACTIVITY_CODE);
    }

    @Override
    protected void setTopTitleBar() {
        // The left area is hidden and made unclickable, which leaves skip as the only title
        // action.
        ViewUtil.setInVisible(lib_title_left_layout);
        lib_title_middle_text.setText(R.string.child_join_clazz);
        lib_title_left_layout.setClickable(false);
        enableRightLayout();
        ViewUtil.setVisible(lib_title_right_icon);
        lib_title_right_text.setText(R.string.skip);
        lib_title_right_icon.setBackgroundResource(R.drawable.lib_arrow_right_white);
        lib_title_right_layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a double tap opening the home screen twice.
                ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
                ActivityUtil.jump(AddChildToClazzFromRegisterActivity.this, ParentTabHomeActivity.class);
            }
        });
    }

    @OnClick(R.id.qr_code_layout)
    public void setQrCodeLayout() {
        // A failure to start the scanner is sent as a crash log event instead of ending the
        // activity.
        try {
            JumpUtil.scanQRCode(this, REQUEST_QR_CODE);
        } catch (Exception e) {
            CrashKibanaLogEvent.create().setStackTrace(e).send();
        }
    }

    @OnClick(R.id.next_step)
    public void goToClazzDetail(View clickView) {
        ViewUtil.preventViewMultipleClick(clickView, DEFAULT_MULTICLICK_PERIOD);
        String clazzCode = clazzCodeEditText.getText().toString();
        // isBlank also catches whitespace-only input, for example eight spaces, which still passes
        // the 8-character check on the button.
        if (StringUtils.isBlank(clazzCode)) {
            DialogUtil.showAlert("", getString(R.string.search_clazz));
        } else {
            // The error event is set before the request is sent so that a failure reaches
            // getClazzFailed; the progress dialog is hidden in both handlers.
            ClazzHelper clazzHelper = getHelper(GET_CLAZZ_BY_CODE, ClazzHelper.class);
            clazzHelper.setErrorCallbackEvent(GET_CLAZZ_BY_CODE_FAILED);
            clazzHelper.getClazzListByCode(clazzCode);
            showProgressDialogCancelByTimeout("");
        }

    }

    @OnEvent(GET_CLAZZ_BY_CODE)
    public void getClazzSucc(List<Clazz> clazzList) {
        hideProgressDialog();
        // An empty result is reported as "not found"; otherwise only the first class in the list
        // is used.
        if (clazzList.isEmpty()) {
            DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
            return;
        }

        ActivityJumper jumper = getActivityJumper().to(ChildAddClazzWithInfoAndJoinActivity.class)
                .add("KEY_CAN_JOIN", true)
                .add("KEY_PASSPORT_ID", student.getPassportId())
                .add("KEY_CLAZZ", clazzList.get(0))
                .add("KEY_STUDENT", student)
                .add(FROM_ACTIVITY_CODE, fromActivityCode)
                .add("KEY_IS_FROM_REGISTER", isFromRegister);
        // Only personal-center callers open the join screen with request code 16, so only they get
        // this activity finished by that screen's OK result.
        if(fromActivityCode == FROM_PERSONAL_CENTER) {
            jumper.requestCode(16);
        }
        jumper.jump();
    }

    @OnEvent(GET_CLAZZ_BY_CODE_FAILED)
    public void getClazzFailed(HelperError helperError) {
        hideProgressDialog();
        // An HTTP not-found error shows the class-not-found message; any other error shows the
        // network loading message.
        if (helperError.isHTTPNotFound()) {
            DialogUtil.showAlert("", getString(R.string.join_clazz_clazz_not_found));
        } else {
            DialogUtil.showAlert("", getString(R.string.loading_error_from_net));
        }
    }

    @Override
    protected void onActivityResult(final int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // An OK from the join screen opened with code 16 passes OK on to this activity's caller
        // and closes this activity.
        if (Activity.RESULT_OK == resultCode && 16 == requestCode) {
            setResult(Activity.RESULT_OK);
            finish();
        }
        if (requestCode == REQUEST_QR_CODE) {
            Log.e("扫描结果", "反馈结果");
            // A scan that returns no data leaves the screen as it is.
            if (data == null) {
                return;
            }
            Bundle bundle = data.getExtras();
            // The refresh is posted before the jump, and only when the result carries extras.
            if (bundle != null) {
                postRefreshStudyListOfClazzFragment();
                jumpToJoinClazz(bundle);
            }
        }


    }

    protected void jumpToJoinClazz(Bundle bundle) {
        // Only a Clazz result is acted on; any other result type is ignored. Unlike getClazzSucc,
        // this bundle carries no KEY_STUDENT or caller code and always uses request code 16.
        if (bundle.getSerializable("KEY_RESULT") instanceof Clazz) {
            Clazz clazz = (Clazz) bundle.getSerializable("KEY_RESULT");

            Bundle paramBundle = new Bundle();
            paramBundle.putBoolean("KEY_CAN_JOIN", true);
            paramBundle.putString("KEY_PASSPORT_ID", student.getPassportId());
            paramBundle.putBoolean("KEY_IS_FROM_REGISTER", isFromRegister);
            paramBundle.putSerializable("KEY_CLAZZ", clazz);

            ActivityUtil.jump(this, ChildAddClazzWithInfoAndJoinActivity.class, 16, paramBundle);
        }
    }
}
