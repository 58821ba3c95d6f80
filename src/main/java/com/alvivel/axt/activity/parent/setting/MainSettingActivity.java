package com.alvivel.axt.activity.parent.setting;

import android.os.Bundle;

import butterknife.BindView;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.assist.setting.MainSettingAssist;
import com.alvivel.axt.activity.parent.BaseParentActivity;
import com.alvivel.axt.activity.parent.IHomeContent;
import com.alvivel.axt.activity.parent.setting.child.ChildManagerActivity;
import com.alvivel.axt.subscriber.SystemMessageRedDotSubscriber;
import com.alvivel.axt.view.custom.setting.ParentMainSetting;

/**
 * Parent settings home page. The title's left icon also serves as the unread system message
 * marker.
 */
public class MainSettingActivity extends BaseParentActivity implements IHomeContent {

    @BindView(R.id.main_setting)
    ParentMainSetting mainSetting;

    MainSettingAssist assist;

    private SystemMessageRedDotSubscriber redDotSubscriber;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.parent_activity_settings);
        lib_title_middle_text.setText(R.string.page_title_settings);
        setTitleMiddleText(R.string.page_title_settings);
        // KEY_SHOW_REDDOT sets the marker's initial state. The subscriber registered next receives
        // the same icon for later changes.
        initSystemInformationReddot(getIntent().getExtras().getBoolean(
                "KEY_SHOW_REDDOT"));
        redDotSubscriber = new SystemMessageRedDotSubscriber(lib_title_left_icon);
        CommonApplication.getEventBus().register(redDotSubscriber);
        assist = new MainSettingAssist(this, mainSetting);
        assist.assist();
        // Tapping the parent_teacher entry opens ChildManagerActivity.
        assist.setOnClickJump(R.id.parent_teacher, ChildManagerActivity.class);
    }

    @Override
    protected void onDestroy() {
        if (redDotSubscriber != null) {
            CommonApplication.getEventBus().unregister(redDotSubscriber);
            redDotSubscriber = null;
        }
        super.onDestroy();
    }

    private void initSystemInformationReddot(boolean hasUnreadSystemMessages) {
        // The selected state stands for unread messages being present.
        lib_title_left_icon.setSelected(hasUnreadSystemMessages);
    }
}
