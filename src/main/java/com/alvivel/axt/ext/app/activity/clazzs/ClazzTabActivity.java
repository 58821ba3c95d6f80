/*
 * Drives a tab screen for a class model, where each tab label loads its content into one shared
 * container. On creation it hides the title bar and the record tab, then clicks the work tab.
 * navigateFor throttles repeat clicks on a label, highlights it after resetting every label's
 * state and color, and loads the destination activity into the container.
 */
package com.alvivel.axt.ext.app.activity.clazzs;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.activity.base.ActivitySetting;
import com.alvivel.axt.ext.app.activity.base.MainFrameDataActivity;
import com.alvivel.axt.ext.app.event.lite.RedDot;
import com.alvivel.axt.model.Clazz;

/**
 * Lists FETCH_INSTANCE_LOCAL_THEN_BOTH and REFRESH_RED_DOT as the events to fire each time the
 * screen resumes, and puts an add icon on the right of the title.
 */
@ActivitySetting(title_right_button = R.drawable.icon_add, needContentInflate = true,

        content = R.layout.activity_clazz_tab,

        events_on_resume = {"FETCH_INSTANCE_LOCAL_THEN_BOTH", "REFRESH_RED_DOT"})
public class ClazzTabActivity<T extends Clazz> extends MainFrameDataActivity<T, Integer> {

    @BindView(R.id.activity_container) ViewGroup activity_container;

    @BindView(R.id.clazz_tab_layout) ViewGroup clazz_tab_layout;

    @BindView(R.id.clazz_record) TextView clazz_record;

    @BindView(R.id.clazz_work) TextView clazz_work;

    @BindView(R.id.clazz_task) TextView clazz_task;

    @BindView(R.id.clazz_more) TextView more;

    @BindView(R.id.clazz_record_layout) ViewGroup clazz_record_layout;

    @BindView(R.id.clazz_work_layout) ViewGroup clazz_work_layout;

    @BindView(R.id.clazz_task_layout) ViewGroup clazz_task_layout;

    @BindView(R.id.clazz_more_layout) @RedDot("NONE") ViewGroup clazz_more_layout;

    View contentView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        lib_title_layout.setVisibility(View.GONE);
        clazz_record_layout.setVisibility(View.GONE);
        // The programmatic click makes the work tab the selected one on first display, since the
        // record tab was just hidden.
        clazz_work.performClick();
    }

    private void navigateFor(TextView textview, Class<? extends Activity> destination) {
        ViewUtil.preventViewMultipleClick(textview, DEFAULT_MULTICLICK_PERIOD);
        setButtonSelected(textview);
        // Forwards this screen's intent extras to the destination activity shown inside the
        // container.
        this.loadActivity(destination, activity_container, getIntentExtraData(), false);
    }

    private void setButtonSelected(TextView textView) {
        int childCount = clazz_tab_layout.getChildCount();
        TextView recordView;
        for (int i = 0; i < childCount; i++) {
            // Each child of the tab strip must be a ViewGroup whose first child is the TextView
            // label, or these casts throw.
            recordView = ((TextView) ((ViewGroup) clazz_tab_layout.getChildAt(i)).getChildAt(0));
            recordView.setSelected(false);
            recordView.setTextColor(getResources().getColor(R.color.text));
        }
        textView.setSelected(true);
        textView.setTextColor(getResources().getColor(R.color.theme_color_teacher));
    }

}
