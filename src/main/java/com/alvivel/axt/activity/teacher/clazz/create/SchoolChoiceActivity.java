/*
 * Screen that displays the school-choice layout and makes the title bar's middle area visible with
 * the "choose school" text; it has no other behavior of its own.
 */
package com.alvivel.axt.activity.teacher.clazz.create;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class SchoolChoiceActivity extends MainFrameActivity {


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_school_choise);
    }

    @Override
    protected void setTopTitleBar() {
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);
        lib_title_middle_text.setText(R.string.choose_school);
    }
}
