/*
 * Keeps static registries: type numbers mapped to typed classes, with the six built-in message
 * classes registered when the class loads; handlers by message class, in registration order; and
 * one conversation event handler. dispatchMessage hands a message only to the first handler whose
 * class it is an instance of.
 */
package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMLocationMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Stand-in for LeanCloud IM's AVIMMessageManager: the registered message types (to rebuild a
 * received content as its class), the message handlers and the conversation event handler.
 */
public class AVIMMessageManager {
    private static final Map<Integer, Class<? extends AVIMTypedMessage>> TYPES = new HashMap<>();
    private static final Map<Class<? extends AVIMMessage>, AVIMTypedMessageHandler> HANDLERS = new LinkedHashMap<>();
    static AVIMConversationEventHandler conversationEventHandler;

    static {
        registerAVIMMessageType(AVIMTextMessage.class);
        registerAVIMMessageType(AVIMImageMessage.class);
        registerAVIMMessageType(AVIMAudioMessage.class);
        registerAVIMMessageType(AVIMVideoMessage.class);
        registerAVIMMessageType(AVIMLocationMessage.class);
        registerAVIMMessageType(AVIMFileMessage.class);
    }

    public static void registerAVIMMessageType(Class<? extends AVIMTypedMessage> messageClass) {
        TYPES.put(messageClass.getAnnotation(AVIMMessageType.class).type(), messageClass);
    }

    public static void registerMessageHandler(Class<? extends AVIMMessage> messageClass, AVIMTypedMessageHandler handler) {
        HANDLERS.put(messageClass, handler);
    }

    public static void setConversationEventHandler(AVIMConversationEventHandler handler) {
        conversationEventHandler = handler;
    }

    /** Rebuilds a stored message as a new object of its registered class (a plain message if the type is unknown). */
    static AVIMMessage parseTypedMessage(AVIMMessage stored) {
        AVIMMessage message = new AVIMMessage();
        try {
            Map json = AVIMTypedMessage.GSON.fromJson(stored.getContent(), Map.class);
            Object type = json == null ? null : json.get("_lctype");
            Class<? extends AVIMTypedMessage> messageClass = type instanceof Number ? TYPES.get(((Number) type).intValue()) : null;
            if (messageClass != null) {
                message = messageClass.newInstance();
            }
        } catch (Exception e) {
            // not JSON: stays a plain message
        }
        message.setContent(stored.getContent());
        message.setConversationId(stored.getConversationId());
        message.setFrom(stored.getFrom());
        message.setMessageId(stored.getMessageId());
        message.setTimestamp(stored.getTimestamp());
        message.setMessageStatus(stored.getMessageStatus());
        return message;
    }

    static void dispatchMessage(AVIMMessage message, AVIMConversation conversation, AVIMClient client, boolean receipt) {
        for (Map.Entry<Class<? extends AVIMMessage>, AVIMTypedMessageHandler> entry : HANDLERS.entrySet()) {
            if (entry.getKey().isInstance(message)) {
                if (receipt) {
                    entry.getValue().onMessageReceipt((AVIMTypedMessage) message, conversation, client);
                } else {
                    entry.getValue().onMessage((AVIMTypedMessage) message, conversation, client);
                }
                return;
            }
        }
    }
}
