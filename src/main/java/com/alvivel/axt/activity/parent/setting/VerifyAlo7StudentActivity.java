/*
 * Reuses the student password verification screen and blanks the title bar's left and middle
 * texts; the clearing runs after super.onCreate, so whatever the base setup wrote there is
 * removed.
 */
package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.activity.parent.setting.child.VerifyStudentPasswordActivity;

public class VerifyAlo7StudentActivity extends VerifyStudentPasswordActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ViewUtil.clearTextViewContent(lib_title_left_text);
        ViewUtil.clearTextViewContent(lib_title_middle_text);
    }
}
