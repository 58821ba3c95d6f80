/*
 * Shares content into chats once the IMShareChatHandler lookups return: a fetched group goes to
 * the IAxtIMShareable group-share callback, and a member list is routed by size to a no-member
 * handler, a direct single-chat share, or a member-choosing dialog.
 */
package com.alvivel.axt.im.handler;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.activity.IAxtIMShareable;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;

import java.util.List;

public class AxtIMShareHandler extends IMShareChatHandler {

	private IAxtIMShareable axtIMShareable;

	private AxtIMShareHandler(IAxtIMShareable axtIMChatable) {
		this.axtIMShareable = axtIMChatable;
	}

	public static AxtIMShareHandler getInstance(IAxtIMShareable axtIMChatable) {
		return new AxtIMShareHandler(axtIMChatable);
	}

	@Override
	protected void processForGroupChat(IMGroup imGroup) {
		axtIMShareable.beginGroupChatShare(imGroup);
	}

	@Override
	protected void processForSingleChat(List<IMMember> imMembers) {
		if (CollectionUtils.isEmpty(imMembers)) {
			axtIMShareable.processNoIMMemberToShare();
		} else if (imMembers.size() == 1) {
			// With exactly one member, the whole one-element list is handed over rather than the
			// member itself.
			axtIMShareable.beginSingleChatShare(imMembers);
		} else {
			axtIMShareable.showChooseIMMembersDialog(imMembers);
		}
	}

}
