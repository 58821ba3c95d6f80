package com.alvivel.axt.im;

import com.alvivel.axt.im.model.AXTIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

/**
 * Answer of AVImClientManager's fetch/create: the conversation wrapped as AXTIMConversation, or the
 * error.
 */
public interface AXTConversationCreatedCallback {
    void done(AXTIMConversation conversation, AVIMException e);
}
