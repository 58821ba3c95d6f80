package com.alvivel.axt.im.event;

import com.alvivel.axt.im.model.AXTIMConversation;

/**
 * A conversation of the list changed: its draft, its unread count, a deleted or recalled message,
 * or (MESSAGE, the default) a new last message.
 */
public class ConversationChangeEvent {
    public enum Type {MESSAGE, DRAFT, UNREAD_COUNT, MESSAGE_DELETE_OR_RECALL}

    public AXTIMConversation conversation;
    private Type type;

    public ConversationChangeEvent(AXTIMConversation conversation) {
        this(conversation, Type.MESSAGE);
    }

    public ConversationChangeEvent(AXTIMConversation conversation, Type type) {
        this.conversation = conversation;
        this.type = type;
    }

    public Type getType() {
        return type;
    }
}
