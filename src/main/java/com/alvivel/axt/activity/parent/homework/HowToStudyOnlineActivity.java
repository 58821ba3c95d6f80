/*
 * Shows one student's avatar, display name, account and initial password, all taken from the
 * Student passed in the intent. It also toggles between two instruction panels with a switch and
 * opens the password change screen for that student's account. handleBundleData fills
 * currentChild, and setStudentInfo and changePassword read it. So currentChild must be set, and
 * the views bound, before onCreate calls setStudentInfo.
 */
package com.alvivel.axt.activity.parent.homework;

import android.os.Bundle;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Switch;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.activity.settings.accountbind.PasswordModifyActivity;
import com.alvivel.axt.model.Student;
import com.alvivel.axt.utils.ImageUtil;

import org.apache.commons.lang3.StringUtils;

public class HowToStudyOnlineActivity extends MainFrameActivity {

    /**
     * Comes from the intent and is the only data source on this screen. If it is null,
     * setStudentInfo throws on its first line.
     */
    private Student currentChild;

    @BindView(R.id.student_avatar)
    ImageView studentAvatar;

    @BindView(R.id.student_name)
    TextView studentName;

    @BindView(R.id.passport_id)
    TextView passportText;

    @BindView(R.id.initial_password)
    TextView initialPasswordText;

    @BindView(R.id.switch_btn)
    Switch switchBtn;

    @BindView(R.id.do_in_pc)
    LinearLayout doInPcLayout;

    @BindView(R.id.do_in_pad)
    LinearLayout doInPadLayout;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The bound views are used right after this call, so they must already be available when
        // it returns.
        super.onCreate(savedInstanceState, R.layout.activity_how_to_study_online);
        setStudentInfo();
        setSwitchBtnListener();
    }

    @Override
    protected void handleBundleData() {
        currentChild = getModelFromIntent(Student.class);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.how_to_study_online);
    }

    private void setSwitchBtnListener() {
        switchBtn.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Only one panel is visible after any toggle: checked shows the pad panel and
                // hides the PC panel, and unchecked does the reverse. Before the first toggle,
                // both follow the layout's own visibility.
                if (isChecked) {
                    ViewUtil.setGone(doInPcLayout);
                    ViewUtil.setVisible(doInPadLayout);
                } else {
                    ViewUtil.setVisible(doInPcLayout);
                    ViewUtil.setGone(doInPadLayout);
                }
            }
        });
    }

    private void setStudentInfo() {
        ImageUtil.loadToImageView(currentChild.getDisplayAvatarUrl(), studentAvatar);
        studentName.setText(currentChild.getDisplayName());
        // The account string resource is a format template, and the passport id fills its
        // placeholder.
        passportText.setText(String.format(getString(R.string.account), currentChild.getPassportId()));

        // StringUtils.isBlank is true for null, empty or whitespace-only text, so in all those
        // cases the password line is hidden instead of showing an empty value.
        if (StringUtils.isBlank(currentChild.getInitPassword())) {
            ViewUtil.setInVisible(initialPasswordText);
        } else {
            initialPasswordText.setText(String.format(getString(R.string.initial_password), currentChild.getInitPassword()));
            ViewUtil.setVisible(initialPasswordText);
        }
    }

    @OnClick(R.id.change_password_btn)
    void changePassword(View view){
        preventViewMultipleClick(view);
        // The password screen receives the student's passport id under the key passport_id.
        getActivityJumper().to(PasswordModifyActivity.class).add("passport_id", currentChild.getPassportId()).jump();
    }
}
