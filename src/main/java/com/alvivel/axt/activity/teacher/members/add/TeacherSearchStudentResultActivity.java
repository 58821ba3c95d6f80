/*
 * Shows one student found by a teacher's search and lets the teacher add that student to the class
 * given by the inherited clazzId. init reads the student from the launching intent and fills the
 * summary view. It then checks the locally cached class roster to decide the hint text and the
 * button label. invite picks one of two network requests depending on whether the search was by
 * phone number. The helper answers through the named events EVENT_INVENT and EVENT_INVENT_ERROR,
 * handled below, and on success the base class's invented() runs with setReturnedData supplying
 * the student.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.DialogUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ClazzManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.service.retrofitservice.helper.TeacherHelper;
import com.alvivel.axt.utils.AxtDialogUtil;

import org.apache.commons.lang3.StringUtils;

public class TeacherSearchStudentResultActivity extends TeacherSearchResultBaseActivity implements TeacherInvite{

    Student student;
    boolean isSearchByPhone;
    boolean isStudentInClazz;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    void init() {
        lib_title_middle_text.setText(R.string.student_info);
        delegate = this;
        // The extra is expected to hold a Student; the cast on the next line throws
        // ClassCastException for any other Serializable.
        searchResult = getIntent().getSerializableExtra("KEY_DATA");
        student = (Student) searchResult;
        // Defaults to false, so a missing extra is treated as a search by account, and the masked
        // phone is shown.
        isSearchByPhone = getIntent().getBooleanExtra("IS_SEARCH_BY_PHONE_NUM", false);
        userSampleInfoView.setHasInventedVisiable(true);
        userSampleInfoView.setUserAccount(String.format(getString(R.string.account), student.getPassportId()));
        userSampleInfoView.setUserName(student.getDisplayName());
        userSampleInfoView.setUserIcon(student.getDisplayAvatarUrl());
        userSampleInfoView.getUserExtraDesc().setText(String.format(getString(R.string.phone_number_with_value), showStudentPhone()));
        ViewUtil.setVisible(userSampleInfoView.getUserExtraDesc());
        //判断学生是否在该班级
        isStudentInClazz = ClazzManager.getInstance().isStudentInClazz(student.getPassportId(), clazzId);
        if (isStudentInClazz) {
            extraDesc.setText(R.string.invented_student_in_clazz);
            // With the button relabelled, invite() sees isStudentInClazz and only toasts and
            // closes the screen.
            inventBtn.setText(R.string.complete);
        } else {
            if (!student.isGuideFinished()) {
                extraDesc.setText(R.string.invented_student_no_registe);
            } else {
                // INVISIBLE rather than GONE keeps the row's space, so the layout does not shift.
                extraDesc.setVisibility(View.INVISIBLE);
            }
        }
    }

    @Override
    protected void setLayoutMode() {
        userSampleInfoView.adjustToThreeLine();
    }

    /**
     * The full number is shown only after a phone search. Otherwise the masked number is used if
     * it is non-blank, and failing that the not-bound string; a masked value of only spaces falls
     * through to the not-bound text.
     */
    private String showStudentPhone() {
        return isSearchByPhone ? student.getMobilePhone() : StringUtils.isNotBlank(student.getMaskedMobilePhone()) ? student.getMaskedMobilePhone() : getString(R.string.not_bind);
    }

    @Override
    public void invite() {
        if (isStudentInClazz) {
            DialogUtil.showToast(getString(R.string.invented_student_in_clazz));
            finish();
        } else {
            showProgressDialog();
            // A phone search sends the phone number to createAndInviteStudent with null for the
            // last two arguments. An account search invites by passport id through StudentHelper.
            // Both paths register the same event names, so one pair of handlers serves both.
            if (isSearchByPhone) {
                TeacherHelper helper = getHelper("EVENT_INVENT", TeacherHelper.class);
                helper.setErrorCallbackEvent("EVENT_INVENT_ERROR");
                helper.createAndInviteStudent(clazzId, student.getMobilePhone(), null, null);
            } else {
                StudentHelper helper = getHelper("EVENT_INVENT", StudentHelper.class);
                helper.setErrorCallbackEvent("EVENT_INVENT_ERROR");
                helper.inventStudent(clazzId, student.getPassportId());
            }
        }
    }

    /**
     * HTTP codes 412, 413, 403 and 414 each get their own toast, and any other failure goes to the
     * inherited global handler. The progress dialog is hidden first in every branch.
     */
    @OnEvent("EVENT_INVENT_ERROR")
    public void inventError(HelperError helperError) {
        hideProgressDialog();
        if (helperError.isHttpCode412()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.public_clazz_full));
        } else if (helperError.isHttpCode413()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.private_clazz_full));
        } else if (helperError.isHttpCode403()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.invented_student_in_clazz));
        } else if (helperError.isHttpCode414()) {
            AxtDialogUtil.showErrorToastWithImage(getString(R.string.invited_student_account_invalid));
        } else {
            super.globalErrorHandler(helperError);
        }
    }

    @OnEvent("EVENT_INVENT")
    public void inventSuccess(Object object) {
        super.invented();
    }

    @Override
    protected void setReturnedData(Intent data) {
        // Lets the caller get back the invited student from the result Intent under KEY_STUDENT.
        data.putExtra("KEY_STUDENT", student);
    }
}
