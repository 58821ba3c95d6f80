/*
 * Forwards member changes of conversations as an IMGroupMembersChangeEvent carrying the
 * conversation id; this includes the current client itself being kicked or invited. When a
 * conversation's unread count is updated, it starts fetching the offline messages. Every callback
 * first checks that the client is the current one, so events that belong to any other client are
 * dropped.
 */
package com.alvivel.axt.im.handler;

import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.event.IMGroupMembersChangeEvent;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMConversationEventHandler;

import de.greenrobot.event.EventBus;

import java.util.List;

/**
 * Member changes of the current client's conversations make the groups be read again; messages
 * that came while the client was closed are fetched by LeanCLoudOfflineMessageHandler.
 */
public class LeanCloudConversationEventHandler extends AVIMConversationEventHandler {

    @Override
    public void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy) {
        membersChanged(client, conversation);
    }

    @Override
    public void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy) {
        membersChanged(client, conversation);
    }

    /**
     * Kicked and invited concern the client itself and are handled like any other member change.
     */
    @Override
    public void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy) {
        membersChanged(client, conversation);
    }

    @Override
    public void onInvited(AVIMClient client, AVIMConversation conversation, String operator) {
        membersChanged(client, conversation);
    }

    @Override
    public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
        if (AVImClientManager.isCurrentClient(client.getClientId())) {
            // A new handler is created for each update and bound to the conversation whose unread
            // count changed.
            new LeanCLoudOfflineMessageHandler(conversation).processOfflineMessage();
        }
    }

    private void membersChanged(AVIMClient client, AVIMConversation conversation) {
        if (AVImClientManager.isCurrentClient(client.getClientId())) {
            EventBus.getDefault().post(new IMGroupMembersChangeEvent(conversation.getConversationId()));
        }
    }
}
