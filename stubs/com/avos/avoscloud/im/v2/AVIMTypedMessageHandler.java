package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's AVIMTypedMessageHandler: gets the typed messages delivered to an open client. */
public class AVIMTypedMessageHandler<T extends AVIMTypedMessage> {
    public void onMessage(T message, AVIMConversation conversation, AVIMClient client) {
    }

    public void onMessageReceipt(T message, AVIMConversation conversation, AVIMClient client) {
    }
}
