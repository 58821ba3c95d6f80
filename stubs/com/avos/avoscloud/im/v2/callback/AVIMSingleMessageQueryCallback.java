package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's AVIMSingleMessageQueryCallback: the answer of an IM call, on the main thread. */
public abstract class AVIMSingleMessageQueryCallback {
    public abstract void done(AVIMMessage message, AVIMException e);
}
