/*
 * Shows a member's stored message history in a ChatFragment with long-press actions turned off.
 * handleBundleData reads the IMMember from the launching intent. onCreate then finds the fragment
 * in the layout and fills it with that member's message list, and the title shows the member's
 * display name.
 */
package com.alvivel.axt.im.activity;

import android.os.Bundle;

import com.alvivel.axt.R;
import com.alvivel.axt.activity.MainFrameActivity;
import com.alvivel.axt.im.ChatFragment;
import com.alvivel.axt.im.model.IMMember;

public class MemberChatRecordActivity extends MainFrameActivity implements IMChatFragmentActivity {
    ChatFragment chatFragment;
    private IMMember imMember;

    @Override
    protected void handleBundleData() {
        super.handleBundleData();
        imMember = getParcelableModelFromIntent(IMMember.class);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState, R.layout.activity_member_chat_record);
        chatFragment = (ChatFragment) getFragmentManager().findFragmentById(R.id
                .fragment_chat);
        initData();
    }

    private void initData() {
        // Needs imMember to be non-null here, whereas setTopTitleBar tolerates a missing member by
        // leaving the title as it is.
        chatFragment.refreshList(imMember.getMessageList());
        chatFragment.disableItemLongClick();
    }

    @Override
    protected void setTopTitleBar() {
        if(imMember != null) {
            lib_title_middle_text.setText(String.format(getString(R.string.member_chat_record),
                    imMember.getDisplayName()));
        }
    }

    @Override
    public ChatFragment getChatFragment() {
        return chatFragment;
    }

}
