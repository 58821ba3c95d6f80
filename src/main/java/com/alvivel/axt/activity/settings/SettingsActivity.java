/*
 * Settings screen that binds its rows with ButterKnife, sets the title, and hands the main_setting
 * view to MainSettingAssist, which drives that view. The title bar's left icon is used as an
 * unread-system-message dot. Its selected state comes first from the launching intent's
 * "KEY_SHOW_REDDOT" extra and is then refreshed on each resume from NotificationMessageManager,
 * but only on the parent client. Tapping the parent_teacher row opens teacher info on the teacher
 * client and child management on any other client.
 */
package com.alvivel.axt.activity.settings;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.ButterKnife;
import butterknife.BindView;
import butterknife.OnClick;

import com.alvivel.android.lib.util.ActivityUtil;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.HomeContentActivity;
import com.alvivel.axt.activity.assist.setting.MainSettingAssist;
import com.alvivel.axt.activity.parent.setting.child.ChildManagerActivity;
import com.alvivel.axt.activity.settings.teacherinfo.TeacherInfoActivity;
import com.alvivel.axt.ext.app.data.local.NotificationMessageManager;
import com.alvivel.axt.view.custom.setting.BaseMainSetting;

public class SettingsActivity extends HomeContentActivity {

    @BindView(R.id.base_info)
    LinearLayout base_info;
    @BindView(R.id.parent_teacher)
    LinearLayout parent_teacher;
    @BindView(R.id.set_text)
    TextView set_text;
    @BindView(R.id.about_axt)
    LinearLayout about_axt;
    @BindView(R.id.logout)
    Button logout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_settings);
        ButterKnife.bind(this);

        // lib_title_middle_text is bound by the HomeContentActivity injector, so it is only usable
        // after ButterKnife.bind above.
        lib_title_middle_text.setText(R.string.page_title_settings);
        // getExtras() returns null when the intent carries no extras, so callers must always start
        // this screen with a Bundle; a Bundle without the key gives false, so no dot.
        initSystemInformationReddot(getIntent().getExtras().getBoolean("KEY_SHOW_REDDOT"));

        // This must follow setContentView, or findViewById finds no main_setting view to cast and
        // pass in.
        new MainSettingAssist<BaseMainSetting>(this, (BaseMainSetting) findViewById(R.id.main_setting)).assist();
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (AxtApplication.isParentClient()) {
            // On the teacher client the icon keeps the state it got from the intent in onCreate.
            lib_title_left_icon.setSelected(NotificationMessageManager.getInstance().hasUnreadSystemMessage());
        }
    }

    private void initSystemInformationReddot(boolean hasUnreadSystemMessages) {
        lib_title_left_icon.setSelected(hasUnreadSystemMessages);
    }

    @OnClick(R.id.parent_teacher)
    void parentOrTeacher(View v) {
        // Repeat taps are held off for DEFAULT_MULTICLICK_PERIOD before the screen is chosen.
        ViewUtil.preventViewMultipleClick(v, DEFAULT_MULTICLICK_PERIOD);
        if (AxtApplication.isTeacherClient()) {
            ActivityUtil.jump(this, TeacherInfoActivity.class);
        } else {
            ActivityUtil.jump(this, ChildManagerActivity.class);
        }
    }
}
