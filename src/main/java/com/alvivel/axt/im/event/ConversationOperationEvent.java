/*
 * Carries the conversation the user acted on together with the chosen operation; both are fixed at
 * construction and can only be read back through the getters.
 */
package com.alvivel.axt.im.event;

import com.alvivel.axt.im.model.AXTIMConversation;

/**
 * An operation the user chose on a conversation of the list.
 */
public class ConversationOperationEvent {
    public enum OperationType {DELETE}

    private AXTIMConversation coversation;
    private OperationType type;

    public ConversationOperationEvent(AXTIMConversation coversation, OperationType type) {
        this.coversation = coversation;
        this.type = type;
    }

    public AXTIMConversation getCoversation() {
        return coversation;
    }

    public OperationType getType() {
        return type;
    }
}
