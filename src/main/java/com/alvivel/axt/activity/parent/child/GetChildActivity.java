/*
 * Lets a parent claim an existing child account by name and password. initView sets up the form
 * and registers this activity as the AddChild callback; the confirm button checks the name before
 * calling the base addChild, and addChild(account, pwd) sends parentCreateChild through a
 * StudentHelper keyed by event names. Success arrives as VERIFY_STUDENT_PASSWORD, which stores a
 * how-to-study notification and opens GetChildInfoActivity with the student; failure arrives as
 * VERIFY_STUDENT_PASSWORD_ERROR and shows a network error toast.
 */
package com.alvivel.axt.activity.parent.child;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.AxtUtil;

/**
 * 家长获取孩子的界面
 */
public class GetChildActivity extends AddChildBaseActivty implements AddChild {
    @Override
    public void initView() {
        super.initView();
        addChild = this;
        // Caps the child name at eight characters.
        childNameEditText.setMaxLength(8, null);
        lib_title_middle_text.setText(R.string.get_child);
        childNameEditText.setHint(getString(R.string.name_input_notice));
        childNameTitle.setText(R.string.title_student_name);
        viewPassword.setEditTextHint(getString(R.string.password_input_notice));
        viewPassword.setMenuText(getString(R.string.create_pwd));
        childNameEditText.setInputType(InputType.TYPE_CLASS_TEXT);
    };

    /**
     * Only the password, checked with AxtUtil.isPwd, enables the button; the name is checked
     * later, on click.
     */
    @Override
    protected void checkButtonState() {
        String pwd = passwordEdit.getText().toString();
        if (AxtUtil.isPwd(pwd)) {
            setBtnEnable(true);
        } else {
            setBtnEnable(false);
        }
    }

    @Override
    protected void setConfirmButtonClickListener() {
    	next_step.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against repeated taps sending duplicate requests.
                preventViewMultipleClick(v);
                String username = childNameEditText.getText().toString();
                // A name that is not Chinese or English only shows a toast, and no request is
                // sent.
                boolean isValid = AxtStringUtils.isValidateChineseOrEnglish(username);
                if (isValid) {
                    addChild();
                } else {
                    DialogUtil.showToast(getString(R.string.please_input_chinese_or_english));
                }
            }
        });
    }

    @Override
    public void addChild(String account, String pwd) {
        showProgressDialog(getString(R.string.processing_please_wait));
        CommonStudent requestStudent = new CommonStudent();
        requestStudent.setPassportId(account);

        // The helper key and the error event name must match the @OnEvent values below, or the
        // results never reach these handlers.
        StudentHelper studentHelper = getHelper("VERIFY_STUDENT_PASSWORD", StudentHelper.class);
        studentHelper.parentCreateChild(account, pwd);
        studentHelper.setErrorCallbackEvent("VERIFY_STUDENT_PASSWORD_ERROR");
    }

    @OnEvent("VERIFY_STUDENT_PASSWORD")
    public void addStudentSuccess(Student student) {
        // The notification is stored before jump, so subclasses that override jump still get this
        // step.
        NotificationMessage studyOnlineSysMessage = NotificationMessage.createHowToStudyOnLineMessage(student);
        NotificationMessageManager.getInstance().create(studyOnlineSysMessage);
        jump(student);
    }

    /**
     * Public so that registration variants can choose a different next screen; it also closes the
     * progress dialog opened in addChild.
     */
    public void jump(Student student) {
        hideProgressDialog();
        Bundle bd = new Bundle();
        bd.putSerializable("KEY_STUDENT", student);
        ActivityUtil.jump(this, GetChildInfoActivity.class, bd);
    }


    @Override
    @OnEvent("VERIFY_STUDENT_PASSWORD_ERROR")
    public void verifyStudentPasswordError(HelperError error) {
        // Only shows the error; the progress dialog from addChild is not hidden here.
        super.toastNetworkError(error);
    }
}
