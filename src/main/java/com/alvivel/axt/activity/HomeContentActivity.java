/*
 * Home-screen base activity that picks the parent or teacher theme from the client type, turns the
 * left title button into a menu icon and hides the right title text. A tap on the left title area
 * posts a left-panel toggle event on the application event bus, and setup ends by refreshing the
 * red dot.
 */
package com.alvivel.axt.activity;

import android.os.Bundle;
import android.view.View;

import butterknife.ButterKnife;
import butterknife.OnClick;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.app.activity.ILCRActivity;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;

public class HomeContentActivity extends MainFrameActivity {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Both onCreate overloads run the same setup; only the two-argument overload also sets a
        // layout and calls ButterKnife.bind, which the @OnClick handler below relies on.
        onCreateWithHomeContent(savedInstanceState);
    }

    private void onCreateWithHomeContent(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Parent clients get the parent theme and every other client type gets the teacher theme.
        if (AxtApplication.isParentClient()) {
            this.setTheme(R.style.AppTheme_parent);
        } else {
            this.setTheme(R.style.AppTheme_teacher);
        }
        makeLeftButtonToIconButton(R.drawable.home_button_left_menu_white);
        lib_title_right_text.setVisibility(View.GONE);

        getContentView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // swallows clicks on the content view
            }
        });
        onRefreshRedDot();
    }

    @OnClick(R.id.lib_title_left_layout) public void onLeftTitleLayoutClick(View v) {
        // Repeat clicks on the view within 200 ms are ignored, so one tap posts a single toggle
        // event.
        ViewUtil.preventViewMultipleClick(v, 200);
        CommonApplication.getEventBus().post(ILCRActivity.Event.TOGGLE_LEFT);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, int layoutResID) {
        onCreateWithHomeContent(savedInstanceState);
        // setContentView must come before ButterKnife.bind(). The injector throws when
        // lib_title_left_layout or the parent's views are missing.
        setContentView(layoutResID);
        ButterKnife.bind(this);
    }

    @Override
    protected void onRefreshRedDot() {
        super.onRefreshRedDot();
    }
}
