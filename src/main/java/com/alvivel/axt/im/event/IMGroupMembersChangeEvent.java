package com.alvivel.axt.im.event;

/**
 * Members joined or left an IM group conversation; the groups are read again.
 */
public class IMGroupMembersChangeEvent {
    public String conversationId;

    public IMGroupMembersChangeEvent(String conversationId) {
        this.conversationId = conversationId;
    }
}
