/*
 * Conversation list screen that can also relay straight into a chat. When opened with a chat type
 * extra, it creates or opens a single chat with the passed member, or a group chat by conversation
 * id, through IMCreateConversationAndJump. Its title bar shows a plus icon that opens the parent
 * or teacher contact list, depending on the client type. Each resume clears all message
 * notifications.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;
import android.widget.LinearLayout;

import butterknife.OnClick;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMCreateConversationAndJump;
import com.alvivel.axt.im.util.MessageNotificationUtils;

import org.apache.commons.lang3.StringUtils;

public class ConversationActivity extends MainFrameActivity {

    public static final String KEY_FROM_REPORT_CHAT_TYPE = "KEY_FROM_REPORT_CHAT_TYPE";
    /**
     * Values for KEY_FROM_REPORT_CHAT_TYPE; any other value, including the default 0, leaves the
     * screen as a plain list.
     */
    public static final int KEY_SINGLE_CHAT = 1;
    public static final int KEY_GROUP_CHAT = 2;

    private int chatType;
    private IMMember bundleIMMember;
    private String conversationId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_conversation);

        // A single chat needs a member and a group chat needs a non-blank id; without them neither
        // jump happens. The single chat is created with a null group.
        if (chatType == KEY_SINGLE_CHAT && bundleIMMember != null) {
            IMCreateConversationAndJump.createSingleConversationAndJump(bundleIMMember, null, getActivityJumper());
        } else if (chatType == KEY_GROUP_CHAT && StringUtils.isNotBlank(conversationId)) {
            IMCreateConversationAndJump.groupConversationAndJump(conversationId, getActivityJumper());
        }
    }

    @Override
    protected void handleBundleData() {
        // Read outside the extras check because getIntExtra returns the default 0 when there are
        // no extras.
        chatType = getIntent().getIntExtra(KEY_FROM_REPORT_CHAT_TYPE, 0);
        if (getIntent().getExtras() != null) {
            bundleIMMember = getModelFromIntent(IMMember.class);
            conversationId = getIntent().getStringExtra("KEY_CONVERSATION_ID");
        }
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Notifications are cleared every time this screen comes to the front, not just on first
        // open.
        MessageNotificationUtils.clearAllNotification(this);
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void setTopTitleBar() {
        super.setTopTitleBar();
        ViewUtil.setVisible(lib_title_right_layout);

        ViewUtil.setGone(lib_title_right_text);

        ViewUtil.setVisible(lib_title_right_icon);
        // Wrap-content params let the icon take the drawable's own size inside the right title
        // layout.
        lib_title_right_icon.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT));
        lib_title_right_icon.setBackgroundResource(R.drawable.icon_add_big);
    }

    @OnClick(R.id.lib_title_right_layout)
    public void onClickTitleRightIcon() {
        if (AxtApplication.isParentClient()) {
            getActivityJumper().to(ParentContactExpandableActivity.class).jump();
        } else {
            getActivityJumper().to(TeacherContactExpandableActivity.class).jump();
        }
    }

    public void setTitleText(String s) {
        setTitleMiddleText(s);
    }
}
