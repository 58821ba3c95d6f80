/*
 * Shows the clazz detail layout under a title bar whose middle section is made visible and set to
 * the clazz-info string.
 */
package com.alvivel.axt.activity.teacher.clazz;

import android.os.Bundle;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class ClazzDetailActivity extends MainFrameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_clazz_detail);
    }

    @Override
    protected void setTopTitleBar() {
        // Both the middle layout and its text are made visible, since a visible text view inside a
        // gone container would still not show.
        ViewUtil.setVisible(lib_title_middle_layout);
        ViewUtil.setVisible(lib_title_middle_text);
        lib_title_middle_text.setText(R.string.clazz_info);
    }
}
