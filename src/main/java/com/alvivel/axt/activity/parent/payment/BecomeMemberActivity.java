/*
 * Shows the become-member screen from the activity_become_member layout. Its title bar is gray,
 * with a close icon on a transparent background as the left button. setSubtitle is an empty hook,
 * called after the layout is passed to the base onCreate, that subclasses may override to fill
 * subTitle.
 */
package com.alvivel.axt.activity.parent.payment;

import android.os.Bundle;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;

public class BecomeMemberActivity extends MainFrameActivity {

    @BindView(R.id.upgrade_to_member_subtitle)
    protected TextView subTitle;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_become_member);
        setSubtitle();
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_layout.setBackgroundColor(getColorByResId(R.color.bg_color_gray));
        makeLeftButtonToIconButton(R.drawable.close_button);
        lib_title_left_icon.setBackgroundColor(getColorByResId(R.color.transparence));
    }

    protected void setSubtitle() {}
}
