package com.alvivel.axt.im.activity;

import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.List;

/**
 * A screen or view that shares into a chat through AxtIMShareHandler: to the group, to one member,
 * to members to choose from, or to nobody.
 */
public interface IAxtIMShareable {
    void beginGroupChatShare(IMGroup imGroup);

    void beginSingleChatShare(List<IMMember> imMemberList);

    void showChooseIMMembersDialog(List<IMMember> imMemberList);

    void processNoIMMemberToShare();
}
