package com.alvivel.axt.im.activity;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.utils.AxtUtil;

/**
 * Settings of a single chat: mute and clear the record. The group rows (members, record, files,
 * open/close) are hidden. The conversation id comes under AxtUtil.Constants.CONVERSATION_ID.
 */
public class AVSingleChatSettingActivity extends BaseChatSettingActivity {

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        conversationId = getIntent().getStringExtra(AxtUtil.Constants.CONVERSATION_ID);
    }

    @Override
    protected void setTopTitleBar() {
        lib_title_middle_text.setText(R.string.chat_setting);
    }

    @Override
    protected void initData() {
        super.initData();
        ViewUtil.setGone(gridView);
        ViewUtil.setGone(allMember);
        ViewUtil.setGone(lineView);
        ViewUtil.setGone(switchLayout);
        ViewUtil.setGone(chatRecord);
        ViewUtil.setGone(chatFile);
    }
}
