/*
 * Fills the same member info screen for a teacher, the reverse of the student screen: it shows
 * only the mobile phone row and hides age and PID.
 */
package com.alvivel.axt.activity.parent.my;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.model.Teacher;

public class ClazzMemberTeacherInfoActivity extends ClazzMemberInfoBaseActivity {

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.teacher_info);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Requires a Teacher in the intent extras under KEY_TEACHER.
        Teacher teacher = (Teacher) getIntent().getExtras().get("KEY_TEACHER");
        setIconAndName(teacher, teacher.getDisplayName());

        ViewUtil.setVisible(memberMobilePhone);
        ViewUtil.setGone(memberAge);
        ViewUtil.setGone(memberPid);
        // The phone number goes into the hint rather than the text, as the student screen does
        // with its values.
        memberMobilePhone.setHint(teacher.getMobilePhone());
    }

}
