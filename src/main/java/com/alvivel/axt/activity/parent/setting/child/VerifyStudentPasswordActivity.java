/*
 * Collects a student's passport id and password, checks them through a StudentHelper, and on
 * success opens EditChildInfoActivity with the student and password. Scanning a QR code is a
 * second way to pick a student. verifyPassword validates input locally, then shows progress and
 * starts the helper call. Results come back through the OnEvent methods, and both of them hide the
 * progress dialog. onActivityResult routes scanned students: a class code is rejected, an
 * already-added child is reported, a student with a bound parent reopens this screen with the
 * passport id prefilled, and any other student goes straight to editing.
 */
package com.alvivel.axt.activity.parent.setting.child;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.UnitUtil;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.assist.JumpUtil;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.ParentStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.StudentHelper;
import com.alvivel.axt.view.text.ViewForInputPassword;
import com.alvivel.axt.view.text.ViewForInputText;

/**
 * 验证学生密码，成功则走下一步，失败则弹出错误提示
 */
public class VerifyStudentPasswordActivity extends MainFrameActivity {

    /**
     * Input rows injected by ButterKnife; onCreate caches their EditTexts below.
     */
    @BindView(R.id.passport_id)
    ViewForInputPassword viewPassportId;
    @BindView(R.id.password)
    ViewForInputText viewPassword;
    @BindView(R.id.next_step)
    Button next_step;

    private EditText passport_id;
    private EditText password;

    /**
     * Set only in verifyPassword. On the scan path, goToEditChildInfo forwards whatever the last
     * attempt stored, or null if nothing was entered.
     */
    private String passwd;

    /**
     * 学生passport id
     */
    public static final String PASSPORT_ID = "passport_id";
    /**
     * 学生密码
     */
    public static final String PASSWORD = "password";
    /**
     * STUDENT Bundle key
     */
    public static final String STUDENT = "STUDENT";
    /**
     * 孩子列表 Bundle key
     */
    public static final String CHILD_LIST = "CHILD_LIST";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.setContentView(R.layout.activity_verify_password);
        ButterKnife.bind(this);
        passport_id = viewPassportId.getEdit();
        password = viewPassword.getEdit();
        lib_title_left_text.setText(R.string.child_management);
        lib_title_middle_text.setText(R.string.add_child);

        // The right title area is made visible, and setTitleRightBtns then replaces its contents.
        lib_title_right_layout.setVisibility(View.VISIBLE);
        setTitleRightBtns();

        initPid();
    }

    /**
     * When the extras carry PASSPORT_ID, as goToVerifyStudentPassword sets, the id is prefilled
     * and made non-focusable so the user only enters the password. This assumes the launching
     * intent has extras.
     */
    private void initPid() {
        Bundle bd = this.getIntent().getExtras();
        if (null != bd.getString(PASSPORT_ID)) {
            passport_id.setText(bd.getString(PASSPORT_ID));
            passport_id.setFocusable(false);
        }
    }

    /**
     * Inflates a shared title menu, keeps only its QR button with a 25dp square icon, and hides
     * the create entry.
     */
    private void setTitleRightBtns() {
        lib_title_right_layout.removeAllViews();
        View rightMenu = View.inflate(this, R.layout.activity_clazz_record_list_title_right, null);
        lib_title_right_layout.addView(rightMenu);
        LinearLayout QRCode = (LinearLayout) rightMenu.findViewById(R.id.clazzrecord_title_sync);
        LinearLayout Child = (LinearLayout) rightMenu.findViewById(R.id.clazzrecord_title_create);
        ImageView firstBtn = (ImageView) rightMenu.findViewById(R.id.first_btn);
        firstBtn.setLayoutParams(new LinearLayout.LayoutParams(UnitUtil.dip2px(25.0F), UnitUtil.dip2px(25.0F)));
        firstBtn.setBackgroundResource(R.drawable.icon_qr_code);
        Child.setVisibility(View.GONE);
        QRCode.setOnClickListener(mClick);
    }

    /**
     * Starts the scanner with request code 24, the code onActivityResult matches.
     */
    private View.OnClickListener mClick = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            JumpUtil.scanQRCode(VerifyStudentPasswordActivity.this, 24);
        }
    };


    /**
     * Checks run in order: empty id, empty password, then a child already linked to the current
     * user. Only the first failure shows an alert, and the network call starts only when all of
     * them pass.
     */
    @OnClick(R.id.next_step)
    void verifyPassword(View arg) {

        final String pid = passport_id.getText().toString();
        passwd = password.getText().toString();

        if (Validator.isEmpty(pid)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.aile_input_notice));
        } else if (Validator.isEmpty(passwd)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.child_password_input_notice));
        } else if (ParentStudent.isChildExit(getCurrentUserId(), pid)) {
            DialogUtil.showAlert(getString(R.string.information), getString(R.string.was_created));
        } else {
            showProgressDialog(this.getString(R.string.processing_please_wait));
            CommonStudent requestStudent = new CommonStudent();
            requestStudent.setPassportId(pid);

            // The success event uses the helper's key "VERIFY_STUDENT_PASSWORD", and the error
            // event named below matches verifyStudentPasswordError.
            StudentHelper studentHelper = getHelper("VERIFY_STUDENT_PASSWORD", StudentHelper.class);
            studentHelper.verifyStudentPaswordAndGetStudent(requestStudent, passwd);
            studentHelper.setErrorCallbackEvent("VERIFY_STUDENT_PASSWORD_ERROR");
        }

    }

    /**
     * Success passes the launching extras on, so their jump_stamp travels to the edit screen.
     */
    @OnEvent("VERIFY_STUDENT_PASSWORD")
    public void verifyStudentPassword(Student student) {
        hideProgressDialog();
        Bundle bundle = getIntent().getExtras();
        goToEditChildInfo(student, bundle);
    }

    /**
     * Maps HTTP codes to alerts: 401 wrong password, 403 setup still needed, 404 child not found,
     * 409 already created. Any other code produces a network error toast.
     */
    @OnEvent("VERIFY_STUDENT_PASSWORD_ERROR")
    public void verifyStudentPasswordError(HelperError error) {
        hideProgressDialog();
        switch (error.getHTTPCode()) {
            case 401:
                DialogUtil.showAlert("", getString(R.string.password_is_wrong_when_login));
                break;
            case 403:
                DialogUtil.showAlert("", getString(R.string.please_goto_complete_the_green_hand));
                break;
            case 404:
                DialogUtil.showAlert("",getString(R.string.child_not_fount));
                break;
            case 409:
                DialogUtil.showAlert("",getString(R.string.was_created));
                break;
            default:
                DialogUtil.showToast(getString(R.string.http_network_error_not_real_server));
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only an OK result from the scanner with data is handled; a cancelled scan does nothing.
        if (resultCode == RESULT_OK && requestCode == 24 && data != null) {
            Bundle bundle = data.getExtras();
            if (bundle != null) {
                // A scanned Clazz only shows an alert. Any other KEY_RESULT is cast to Student.
                if (bundle.getSerializable("KEY_RESULT") instanceof Clazz) {
                    DialogUtil.showAlert(null, getString(R.string.qr_code_is_not_child), getString(R.string.confirm), new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialogInterface, int i) {
                            dialogInterface.dismiss();
                        }
                    });
                } else {
                    Student student = (Student) bundle.getSerializable("KEY_RESULT");
                    Bundle bd = this.getIntent().getExtras();
                    //最后分3种情况分别处理，家长已经添加 -> 输入密码绑定 -> 成功添加
                    if (ParentStudent.isChildExit(getCurrentUserId(), student.getPassportId())) {
                        showAddedDialog();
                    } else if (student.isParentBinded()) {
                        goToVerifyStudentPassword(student, bd);
                    } else {
                        goToEditChildInfo(student, bd);
                    }
                }
            }
        }
    }

    /**
     * Reopens this same activity with the passport id, so initPid prefills and locks it, and
     * carries jump_stamp along.
     */
    private void goToVerifyStudentPassword(Student student, Bundle bundle) {
        Bundle bd = new Bundle();
        bd.putString(VerifyStudentPasswordActivity.PASSPORT_ID, student.getPassportId());
        bd.putInt("jump_stamp", bundle.getInt("jump_stamp"));
        ActivityUtil.jump(this, VerifyStudentPasswordActivity.class, bd);
    }

    private void showAddedDialog() {
        DialogUtil.showAlert(null, getString(R.string.child_is_exit), getString(R.string.confirm), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialogInterface, int i) {
                dialogInterface.dismiss();
            }
        });
    }

    /**
     * Forwards the student, jump_stamp and passwd; EditChildInfoActivity reads these under
     * STUDENT, jump_stamp and password.
     */
    private void goToEditChildInfo(Student student, Bundle bundle) {
        Bundle bd = new Bundle();
        bd.putSerializable(VerifyStudentPasswordActivity.STUDENT, student);
        bd.putInt("jump_stamp", bundle.getInt("jump_stamp"));
        bd.putString(VerifyStudentPasswordActivity.PASSWORD, passwd);
        ActivityUtil.jump(this, EditChildInfoActivity.class, bd);
    }
}
