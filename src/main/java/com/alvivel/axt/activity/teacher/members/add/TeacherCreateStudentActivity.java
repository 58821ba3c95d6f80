/*
 * Lets a teacher create a student account with a searched phone number and invite it into a class.
 * The intent supplies the phone number and class id. The invite button is enabled only while both
 * name fields are non-blank. On click, the names are validated and
 * TeacherHelper.createAndInviteStudent runs behind a progress dialog. Success returns the new
 * Student to the caller with RESULT_OK and finishes. Failure maps HTTP 412 and 413 to class-full
 * messages and anything else to the generic network-error toast.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.content.Intent;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.view.text.ViewForInputText;
import com.jakewharton.rxbinding.widget.RxTextView;
import com.jakewharton.rxbinding.widget.TextViewAfterTextChangeEvent;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Action1;

public class TeacherCreateStudentActivity extends MainFrameActivity {
    /**
     * The success event is given to getHelper; the failure event is registered separately through
     * setErrorCallbackEvent.
     */
    private static final String INVITE_STUDENT_SUCC = "INVITE_STUDENT_SUCC";
    private static final String INVITE_STUDENT_FAILED = "INVITE_STUDENT_FAILED";

    @BindView(R.id.mobile_phone)
    TextView mobilePhoneTextView;
    @BindView(R.id.chinese_name)
    ViewForInputText chineseNameEditText;
    @BindView(R.id.english_name)
    ViewForInputText englishNameEditText;
    @BindView(R.id.create_student_btn)
    Button inviteButton;

    private String mobilePhone;
    private String clazzId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_teacher_create_student);
        setTitleMiddleText(R.string.create_student_account);

        mobilePhoneTextView.setText(mobilePhone);

        // setFilters replaces any filters already on each EditText, capping the Chinese name at 8
        // characters and the English name at 16.
        setEditTextMaxLength();

        // Until the first text change, the button keeps whatever enabled state the layout gives
        // it.
        listenInputText();
    }

    private void setEditTextMaxLength() {
        InputFilter chineseLengthFilter = new InputFilter.LengthFilter(8);
        chineseNameEditText.getEdit().setFilters(new InputFilter[]{chineseLengthFilter});

        InputFilter englishLengthFilter = new InputFilter.LengthFilter(16);
        englishNameEditText.getEdit().setFilters(new InputFilter[]{englishLengthFilter});
    }

    @OnClick(R.id.create_student_btn)
    void confirm(View v) {
        preventViewMultipleClick(v);
        String chineseName = getEditTextContent(chineseNameEditText);
        // A non-blank check is not enough: each name must also pass its script check, or a toast
        // is shown and nothing is sent.
        if (!AxtStringUtils.isValidateChinese(chineseName)) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.chinese_name_require_chinese));
            return;
        }

        String englishName = getEditTextContent(englishNameEditText);
        if (!AxtStringUtils.isValidateEnglish(englishName)) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.english_name_require_english));
            return;
        }

        TeacherHelper helper = getHelper(INVITE_STUDENT_SUCC, TeacherHelper.class);
        // The error event is set before the request starts, so a failure of this call reaches
        // inviteStudentFailed.
        helper.setErrorCallbackEvent(INVITE_STUDENT_FAILED);
        helper.createAndInviteStudent(clazzId, mobilePhone, chineseName, englishName);
        // Both result handlers hide this dialog.
        showProgressDialogCancelByTimeout("");

    }

    @OnEvent(INVITE_STUDENT_SUCC)
    void inviteStudentSucc(Student student) {
        hideProgressDialog();

        AxtDialogUtil.showSuccToastWithImage(getString(R.string.invite_succ));
        Intent intent = new Intent();
        // The caller reads the created Student from the result under "KEY_STUDENT".
        intent.putExtra("KEY_STUDENT", student);
        setResult(RESULT_OK, intent);
        finish();
    }

    @OnEvent(INVITE_STUDENT_FAILED)
    void inviteStudentFailed(HelperError error) {
        hideProgressDialog();

        // The checks run in order: 412 means the public class is full, 413 means the private class
        // is full, and any other error goes to the shared network-error toast.
        if (error.isHttpCode412()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.public_clazz_full));
        } else  if (error.isHttpCode413()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.private_clazz_full));
        } else {
            super.toastNetworkError(error);
        }
    }

    @Override
    protected void handleBundleData() {
        // The phone number comes from "SEARCHED_PHONE_NUM" and the class id from "CLAZZ_ID"; both
        // are sent unchanged in the create request.
        mobilePhone = getIntent().getStringExtra("SEARCHED_PHONE_NUM");
        clazzId = getIntent().getStringExtra("CLAZZ_ID");
    }

    private String getEditTextContent(ViewForInputText viewForInputText) {
        return viewForInputText.getEdit().getText().toString();
    }

    private void listenInputText() {
        listenEditText(chineseNameEditText.getEdit());
        listenEditText(englishNameEditText.getEdit());
    }

    private void listenEditText(EditText v) {
        // Each field's listener checks both fields, so editing either one re-evaluates the pair.
        // For example, with a Chinese name filled in and the English field holding only spaces,
        // the check is false and the button is disabled.
        RxTextView.afterTextChangeEvents(v).subscribe(new Action1<TextViewAfterTextChangeEvent>() {
            @Override
            public void call(TextViewAfterTextChangeEvent event) {
                if (checkEditTextHasValue()) {
                    inviteButton.setEnabled(true);
                } else {
                    inviteButton.setEnabled(false);
                }
            }
        });
    }

    /**
     * isNotBlank treats text made only of whitespace as empty.
     */
    private boolean checkEditTextHasValue() {
        return StringUtils.isNotBlank(getEditTextContent(chineseNameEditText)) &&
                StringUtils.isNotBlank(getEditTextContent(englishNameEditText));
    }


}
