/*
 * Fills the shared member info screen for a student: it sets the title, shows the icon and name,
 * hides the mobile phone row, and shows age and PID as hint text.
 */
package com.alvivel.axt.activity.parent.my;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Student;

public class ClazzMemberStudentInfoActivity extends ClazzMemberInfoBaseActivity {

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.student_info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The launching intent must carry a Student in its extras under KEY_STUDENT; if the extras
        // are missing, or hold no student, this line or the next throws.
        Student student = (Student) getIntent().getExtras().get("KEY_STUDENT");
        setIconAndName(student.getMinPhoto(), student.getDisplayName());

        ViewUtil.setGone(memberMobilePhone);
        ViewUtil.setVisible(memberAge);
        ViewUtil.setVisible(memberPid);
        // String.valueOf turns the numeric age into the hint text.
        memberAge.setHint(String.valueOf(student.getAge()));

        memberPid.setHint(student.getPassportId());

    }

}
