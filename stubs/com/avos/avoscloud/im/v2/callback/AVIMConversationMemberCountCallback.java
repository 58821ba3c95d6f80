package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's AVIMConversationMemberCountCallback: the answer of an IM call, on the main thread. */
public abstract class AVIMConversationMemberCountCallback {
    public abstract void done(Integer memberCount, AVIMException e);
}
