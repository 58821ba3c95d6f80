package com.alvivel.axt.im.activity;

import com.alvivel.axt.im.ChatFragment;

/**
 * A screen that shows a chat through a ChatFragment, so its message views can reach the chat's
 * messages.
 */
public interface IMChatFragmentActivity {
    ChatFragment getChatFragment();
}
