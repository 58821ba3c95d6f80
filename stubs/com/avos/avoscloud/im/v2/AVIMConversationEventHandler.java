/*
 * Declares the conversation event callbacks; here the unread-count update does nothing unless
 * overridden.
 */
package com.avos.avoscloud.im.v2;

import java.util.List;

/** Stand-in for LeanCloud IM's AVIMConversationEventHandler: member changes and unread counts of conversations. */
public abstract class AVIMConversationEventHandler {
    public abstract void onMemberLeft(AVIMClient client, AVIMConversation conversation, List<String> members, String kickedBy);

    public abstract void onMemberJoined(AVIMClient client, AVIMConversation conversation, List<String> members, String invitedBy);

    public abstract void onKicked(AVIMClient client, AVIMConversation conversation, String kickedBy);

    public abstract void onInvited(AVIMClient client, AVIMConversation conversation, String operator);

    public void onUnreadMessagesCountUpdated(AVIMClient client, AVIMConversation conversation) {
    }
}
