package com.alvivel.axt.activity.parent.setting;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.manager.ext.OnEvent;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.service.HelperError;
import com.alvivel.axt.service.ParentHelper;

import org.apache.commons.lang3.StringUtils;

/**
 * Shows a child's login details and two collapsible guides, one for PC and one for pad. At most
 * one guide is open at a time.
 */
public class HowToDoHomeWorkActivity extends BaseParentActivity {

    @BindView(R.id.student_name)
    TextView studentName;

    @BindView(R.id.student_passportid)
    TextView studentPassportId;

    @BindView(R.id.initial_password)
    TextView initialPassword;

    @BindView(R.id.how_to_study_in_pc)
    LinearLayout howToStudyInPc;

    @BindView(R.id.study_in_pc)
    ImageView studyInPc;

    @BindView(R.id.how_to_study_in_pad)
    LinearLayout howToStudyInPad;

    @BindView(R.id.new_layout)
    LinearLayout newLayout;

    @BindView(R.id.study_in_pad)
    ImageView studyInPad;

    @BindView(R.id.student_opened_visa_note_layout)
    LinearLayout studentOpenedVisaNoteLayout;

    @BindView(R.id.student_opened_visa_note)
    TextView studentOpenedVisaNote;

    @BindView(R.id.student_info_layout)
    LinearLayout studentInfoLayout;

    private boolean isDisplayOpenVisa;
    private Student student;

    private static final String GET_CHILD_INFO = "GET_CHILD_INFO";
    private static final String GET_CHILD_INFO_FAILED = "GET_CHILD_INFO_FAILED";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState,R.layout.activity_how_to_do_homework);
        displayStudentInfoAndSyncStudent();
        // With IS_STUDENT_INFO_GONE set, the PC guide opens at once, the page is retitled and
        // newLayout is hidden. Otherwise the visa note may be shown.
        if (getIntent().getExtras().getBoolean("IS_STUDENT_INFO_GONE")) {
            studyInPc();
            lib_title_middle_text.setText(R.string.work_declare);
            ViewUtil.setGone(newLayout);
        } else {
            displayOpenVisaNote();
        }
    }

    private void displayStudentInfoAndSyncStudent() {
        // Replaces the intent's student with the one StudentManager returns for it. The result may
        // be null.
        student = StudentManager.getInstance().getStudentWithInitPassword(student);
        displayStudentInfo(student);
        // Queries the child's info when no student or no initial password is at hand. Success
        // redraws through getChildInfoSucc, and failure goes to getChildInfoFailed.
        if (null == student || StringUtils.isEmpty(student.getInitPassword())) {
            ParentHelper parentHelper = getHelper(GET_CHILD_INFO, ParentHelper.class);
            parentHelper.setErrorCallbackEvent(GET_CHILD_INFO_FAILED);
            parentHelper.queryChildInfos(student);
        }
    }

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        student = getModelFromIntent(Student.class);
        isDisplayOpenVisa = getIntent().getExtras().getBoolean("KEY_IS_DISPLAY_OPEN_VISA");
    }

    private void displayOpenVisaNote() {
        // The note appears only when the intent asked for it and a student is known.
        if (isDisplayOpenVisa && student != null) {
            studentOpenedVisaNoteLayout.setVisibility(View.VISIBLE);
            lib_title_middle_text.setText(getString(R.string.pay_succ_notice));
            studentOpenedVisaNote.setText(String.format(getString(R.string.congraduation_x_student_open_visa), student.getDisplayName()));
        }
    }

    @OnClick(R.id.study_in_pc)
    public void showHow2StudyInPc() {
        studyInPc();
    }

    /**
     * Toggles the PC guide. Opening it first closes the pad guide, so both are never visible
     * together.
     */
    private void studyInPc() {
        if (ViewUtil.isVisible(howToStudyInPc)) {
            studyInPcDismiss();
        } else {
            studyInPadDismiss();
            studyInPcShow();
        }
    }

    @OnClick(R.id.study_in_pad)
    public void showHow2StudyInPad() {
        // Mirror of studyInPc for the pad guide.
        if (ViewUtil.isVisible(howToStudyInPad)) {
            studyInPadDismiss();
        } else {
            studyInPcDismiss();
            studyInPadShow();
        }
    }

    @OnClick(R.id.vw_link)
    public void jump2VW() {
        Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://vw.example"));
        startActivity(browserIntent);
    }

    @OnClick(R.id.download_ihomework_link)
    public void downloadIHomework() {
        Intent downloadIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://download.example"));
        startActivity(downloadIntent);
    }

    @OnEvent(GET_CHILD_INFO)
    protected void getChildInfoSucc(Student student) {
        displayOpenVisaNote();
        displayStudentInfo(student);
    }

    @OnEvent(GET_CHILD_INFO_FAILED)
    protected void getChildInfoFailed(HelperError helperError) {
        toastNetworkError(helperError);
    }

    /**
     * Each show and dismiss pair keeps the icon's clicked image in step with the guide's
     * visibility.
     */
    private void studyInPadDismiss() {
        studyInPad.setImageResource(R.drawable.study_in_pad_unclicked);
        ViewUtil.setGone(howToStudyInPad);
    }

    private void studyInPadShow() {
        ViewUtil.setVisible(howToStudyInPad);
        studyInPad.setImageResource(R.drawable.study_in_pad_clicked);
    }

    private void studyInPcDismiss() {
        studyInPc.setImageResource(R.drawable.study_in_pc_unclicked);
        ViewUtil.setGone(howToStudyInPc);
    }

    private void studyInPcShow() {
        ViewUtil.setVisible(howToStudyInPc);
        studyInPc.setImageResource(R.drawable.study_in_pc_clicked);
    }

    private void displayStudentInfo(Student student) {
        if (student != null) {
            studentName.setText(student.getChineseName());
            studentPassportId.setText(student.getPassportId());
            // The initial password is written only when present; otherwise the field keeps its
            // layout text.
            if (StringUtils.isNotEmpty(student.getInitPassword())) {
                initialPassword.setText(student.getInitPassword());
            }
        }
    }

    @OnClick(R.id.lib_title_left_layout)
    public void backToParentPackage() {
        // -1 is Activity.RESULT_OK, so the caller sees this exit as a success.
        setResult(-1);
        finish();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Only the first back key event finishes, with the same OK result as the title button.
        // Repeats from a held key are ignored.
        if ((keyCode == KeyEvent.KEYCODE_BACK) && event.getRepeatCount() == 0) {
            setResult(-1);
            finish();
        }
        return false;
    }
}
