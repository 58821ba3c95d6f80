package com.alvivel.axt.im.event;

import com.avos.avoscloud.im.v2.AVIMTypedMessage;

/**
 * An operation the user chose on a message of the chat (retry, delete, undo, copy, @ its sender,
 * cancel its upload); name is the sender's name for AT_SIGN.
 */
public class MessageOperationEvent {
    public enum OperationType {RETRY, DELETE, UNDO, COPY, AT_SIGN, CANCLE}

    private AVIMTypedMessage message;
    private OperationType type;
    private String name;

    public MessageOperationEvent(AVIMTypedMessage message, OperationType type) {
        this.message = message;
        this.type = type;
    }

    public AVIMTypedMessage getMessage() {
        return message;
    }

    public OperationType getType() {
        return type;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
