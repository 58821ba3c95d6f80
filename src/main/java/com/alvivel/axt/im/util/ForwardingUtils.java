/*
 * Forwards a set of typed messages to existing group conversations and to individual members. Each
 * message is wrapped once in AXTIMMessage, and a fresh list is built from those wrappers for every
 * target. The conversation is then fetched or created asynchronously, and once the callback
 * delivers it, each message is sent through one shared LeanCloudChatHandler.
 */
package com.alvivel.axt.im.util;

import android.content.Context;

import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.IMMember;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.google.common.collect.Lists;

import java.util.ArrayList;
import java.util.List;

public class ForwardingUtils {

    public static void forwardingMessages(Context context, final List<AVIMTypedMessage> imMessages, List<String> conversationIds, List<String> memberIds) {
        final LeanCloudChatHandler leanCloudChatHandler = new LeanCloudChatHandler(context);

        List<AXTIMMessage> axtimMessages = Lists.newArrayList();
        for (AVIMTypedMessage avimTypedMessage : imMessages) {
            AXTIMMessage axtImMessage = new AXTIMMessage(avimTypedMessage);
            axtimMessages.add(axtImMessage);
        }

        for (String conversationId : conversationIds) {
            // Each target gets its own list object, and that list is held by that target's
            // asynchronous callback.
            List<AVIMTypedMessage> messageList = new ArrayList<>();
            for (AXTIMMessage axtimMessage : axtimMessages) {
                messageList.add(axtimMessage.getAVIMTypedMessage());
            }
            sendMessagesToImGroup(leanCloudChatHandler, messageList, conversationId);
        }

        IMMemberManager imMemberManager = IMMemberManager.getInstance();
        for (String memberId : memberIds) {
            List<AVIMTypedMessage> messageList = new ArrayList<>();
            for (AXTIMMessage axtimMessage : axtimMessages) {
                messageList.add(axtimMessage.getAVIMTypedMessage());
            }
            // Each member id is resolved through IMMemberManager before a one-to-one conversation
            // is requested.
            sendMessagesToMember(leanCloudChatHandler, messageList, imMemberManager.getIMMemberById(memberId));
        }

    }

    private static void sendMessagesToImGroup(final LeanCloudChatHandler leanCloudChatHandler, final List<AVIMTypedMessage> messages, String conversationId) {
        AVImClientManager.getInstance().fetchConversation(conversationId, new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation avimConversation, AVIMException e) {
                // When the callback delivers no conversation, nothing is sent to that target and
                // the exception is not passed on.
                if (null != avimConversation) {
                    for (AVIMTypedMessage imMessage : messages) {
                        leanCloudChatHandler.sendMessage(imMessage, avimConversation);
                    }
                }
            }
        });

    }

    private static void sendMessagesToMember(final LeanCloudChatHandler leanCloudChatHandler, final List<AVIMTypedMessage> messages, IMMember member) {
        // Requests a conversation with the member and no group, then sends in list order, as the
        // group path does.
        AVImClientManager.getInstance().createConversation(member, null, new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation avimConversation, AVIMException e) {
                if (null != avimConversation) {
                    for (AVIMTypedMessage imMessage : messages) {
                        leanCloudChatHandler.sendMessage(imMessage, avimConversation);
                    }
                }
            }
        });

    }
}
