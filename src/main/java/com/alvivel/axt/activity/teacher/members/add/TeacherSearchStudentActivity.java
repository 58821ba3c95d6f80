/*
 * Searches for a student by an 8-character account id or an 11-character mobile number and lists
 * the students invited during this visit. init makes this activity the delegate and enables the
 * button only for inputs of length 8 or 11. search sends the request through StudentHelper;
 * success arrives at getStudent through the EVNET_GET_STUDENT event and opens the result screen,
 * while a not-found answer to a phone search opens student creation instead. When either screen
 * returns RESULT_OK under REQUEST_INVENT, the student is added once to the bottom list.
 */
package com.alvivel.axt.activity.teacher.members.add;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.CommonStudent;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.StudentHelper;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.AxtUtil;
import com.alvivel.axt.view.UserSampleInfoView;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

import rx.functions.Func1;

public class TeacherSearchStudentActivity extends TeacherSearchBaseActivity implements TeacherSearch {

    private final String EVNET_GET_STUDENT = "EVNET_GET_STUDENT";
    private final String EVENT_GET_STUDENT_ERROR = "EVENT_GET_STUDENT_ERROR";
    public static final String KEY_SEARCHED_PHONE_NUM = "SEARCHED_PHONE_NUM";
    public static final String KEY_SEARCH_BY_PHONE_NUM = "IS_SEARCH_BY_PHONE_NUM";
    public static final String KEY_CLAZZ_ID = "CLAZZ_ID";

    Student searchStudent;
    /**
     * Students already shown in the bottom list, checked by passport id to avoid duplicates.
     */
    List<Student> hasInventeds = new ArrayList<>();

    @Override
    void init() {
        delegate = this;
        searchWhat.setText(R.string.invent_student_account);
        searchInput.setHint(R.string.invent_student_prompt);
        inventedText.setText(R.string.invented_student);
        lib_title_middle_text.setText(R.string.add_student);
        enableBtnFunc = new Func1<CharSequence, Boolean>() {
            @Override
            public Boolean call(CharSequence s) {
                // Length 8 is an account id and length 11 a mobile number; for example, 10
                // characters leave the button disabled.
                return s.length() == 8 || s.length() == 11;
            }
        };
    }

    @Override
    public void search(String content) {
        showProgressDialog();
        if (isPassportId(content)) {
            StudentHelper studentHelper =
                    HelperCenter.get(StudentHelper.class, this, EVNET_GET_STUDENT);
            studentHelper.setErrorCallbackEvent(EVENT_GET_STUDENT_ERROR);
            studentHelper.getStudent(content);
        } else if (isMobile(content)) {
            // An 11-character input that fails the phone check hides the progress dialog and shows
            // a toast instead of querying.
            if (AxtUtil.checkPhoneNumber(content)) {
                StudentHelper studentHelper =
                        HelperCenter.get(StudentHelper.class, this, EVNET_GET_STUDENT);
                studentHelper.setErrorCallbackEvent(EVENT_GET_STUDENT_ERROR);
                studentHelper.queryStudentByPhone(content);
            } else {
                hideProgressDialog();
                AxtDialogUtil.showToast(getString(R.string.phone_num_no));
            }
        }
    }

    private boolean isPassportId(CharSequence s) {
        return s.length() == 8;
    }

    private boolean isMobile(CharSequence s) {
        return s.length() == 11;
    }

    @OnEvent(EVNET_GET_STUDENT)
    public void getStudent(CommonStudent result) {
        // The result is cast to Student; a student who has not finished the guide gets a fixed
        // label as English name.
        searchStudent = (Student) result;
        if (!searchStudent.isGuideFinished()) {
            searchStudent.setEnglishName(getString(R.string.unactivity_student));
        }
        hideProgressDialog();
        jump(searchStudent, TeacherSearchStudentResultActivity.class);
    }

    @OnEvent(EVENT_GET_STUDENT_ERROR)
    public void getStudentError(HelperError error) {
        hideProgressDialog();
        // A not-found error on a phone search opens student creation with that number; on an id
        // search it shows a toast, and other errors get the generic network toast.
        if (error.isHTTPNotFound()) {
            if (isMobile(searchContent)) {
                getActivityJumper()
                        .to(TeacherCreateStudentActivity.class)
                        .add(KEY_SEARCHED_PHONE_NUM, searchContent)
                        .add(KEY_CLAZZ_ID, getIntent().getStringExtra("clazz_id"))
                        .requestCode(TeacherSearchResultBaseActivity.REQUEST_INVENT)
                        .jump();
            } else {
                AxtDialogUtil.showErrorToastWithImage(getString(R.string.child_not_fount));
            }
        } else {
            super.toastNetworkError(error);
        }
    }

    @Override
    protected <T extends BaseModel> Bundle setBundleParams(T model) {
        Bundle bundle = super.setBundleParams(model);
        // Tells the result screen whether the search used a phone number, judged by input length
        // 11.
        bundle.putBoolean(KEY_SEARCH_BY_PHONE_NUM, searchInput.getText().length() == 11);
        return bundle;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Both the result screen and the creation screen return under REQUEST_INVENT; a
        // KEY_STUDENT extra, when present, replaces the last searched student.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == TeacherSearchResultBaseActivity.REQUEST_INVENT) {
                Student student = (Student) data.getSerializableExtra("KEY_STUDENT");
                searchStudent = student == null ? searchStudent : student;
                // A student already listed is not added again, though the divider pass below still
                // runs.
                if (!Student.isContaintStudent(hasInventeds, searchStudent.getPassportId())) {
                    hasInventeds.add(searchStudent);
                    bottomLayout.setVisibility(View.VISIBLE);
                    UserSampleInfoView userSampleInfoView =
                            new UserSampleInfoView(TeacherSearchStudentActivity.this);
                    userSampleInfoView.adjustToThreeLine();
                    userSampleInfoView.setUserAccount(String.format(
                            getString(
                                    R.string.account),
                            searchStudent.getPassportId()));
                    userSampleInfoView.setUserName(searchStudent.getDisplayName());
                    userSampleInfoView.setUserIcon(searchStudent.getDisplayAvatarUrl());
                    userSampleInfoView.setHasInvented(searchStudent.isGuideFinished() ? ""
                            : getString(R.string.account_not_activate));
                    userSampleInfoView.getUserExtraDesc().setText(String
                            .format(getString(R.string.phone_number_with_value),
                                    studentMobilePhone(searchStudent)));
                    ViewUtil.setVisible(userSampleInfoView.getUserExtraDesc());
                    invitedMembersLayout.addView(userSampleInfoView);
                }
                // Every row except the last shows its divider line; with three rows, rows 0 and 1
                // get it.
                for (int i = 0; i < invitedMembersLayout.getChildCount(); i++) {
                    if (i != invitedMembersLayout.getChildCount() - 1) {
                        UserSampleInfoView userSampleInfoView =
                                (UserSampleInfoView) invitedMembersLayout.getChildAt(i);
                        userSampleInfoView.setlineVisiable(true);
                    }
                }
            }
        }
    }

    private String studentMobilePhone(Student student) {
        // The masked number wins unless blank; the plain number is used if non-empty, otherwise a
        // not-bound label.
        if (StringUtils.isNotBlank(student.getMaskedMobilePhone())) {
            return student.getMaskedMobilePhone();
        } else if (StringUtils.isNotEmpty(student.getMobilePhone())) {
            return student.getMobilePhone();
        } else {
            return getString(R.string.not_bind);
        }
    }

}
