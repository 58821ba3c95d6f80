/*
 * Opens chats once the IMShareChatHandler lookups return: a fetched group goes straight to the
 * IAxtIMOpenChat callback, and a member list is routed by size to a no-member handler, a direct
 * single chat, or a member-picking dialog.
 */
package com.alvivel.axt.im.handler;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.activity.IAxtIMOpenChat;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.List;

public class AxtIMChatHandler extends IMShareChatHandler {

	private IAxtIMOpenChat axtIMOpenChat;

	private AxtIMChatHandler(IAxtIMOpenChat axtIMOpenChat) {
		this.axtIMOpenChat = axtIMOpenChat;
	}

	/**
	 * Returns a new instance on every call; nothing is cached.
	 */
	public static AxtIMChatHandler getInstance(IAxtIMOpenChat axtIMOpenChat) {
		return new AxtIMChatHandler(axtIMOpenChat);
	}

	@Override
	protected void processForGroupChat(IMGroup imGroup) {
		axtIMOpenChat.beginGroupChat(imGroup);
	}

	@Override
	protected void processForSingleChat(List<IMMember> imMembers) {
		if (CollectionUtils.isEmpty(imMembers)) {
			axtIMOpenChat.processNoIMMemberToChat();
		} else if (imMembers.size() == 1) {
			axtIMOpenChat.beginSingleChat(imMembers);
		} else {
			axtIMOpenChat.showChooseChatMembersDialog(imMembers);
		}
	}

}
