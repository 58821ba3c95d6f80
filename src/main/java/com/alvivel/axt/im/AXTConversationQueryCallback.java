package com.alvivel.axt.im;

import com.alvivel.axt.im.model.AXTIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;

import java.util.List;

/**
 * Answer of AVImClientManager.fetchAllConversation: the client's conversations wrapped as
 * AXTIMConversation, or the error.
 */
public interface AXTConversationQueryCallback {
    void done(List<AXTIMConversation> conversations, AVIMException e);
}
