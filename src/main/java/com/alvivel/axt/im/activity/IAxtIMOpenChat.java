package com.alvivel.axt.im.activity;

import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.List;

/**
 * A screen that opens a chat through AxtIMChatHandler: with the group, with one member, with
 * members to choose from, or with nobody.
 */
public interface IAxtIMOpenChat {
    void beginGroupChat(IMGroup imGroup);

    void beginSingleChat(List<IMMember> imMemberList);

    void showChooseChatMembersDialog(List<IMMember> imMemberList);

    void processNoIMMemberToChat();
}
