package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMException;

/** Stand-in for LeanCloud IM's AVIMClientCallback: the answer of an IM call, on the main thread. */
public abstract class AVIMClientCallback {
    public abstract void done(AVIMClient client, AVIMException e);
}
