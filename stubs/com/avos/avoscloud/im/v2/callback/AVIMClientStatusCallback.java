package com.avos.avoscloud.im.v2.callback;

import com.avos.avoscloud.im.v2.AVIMClient;

/** Stand-in for LeanCloud IM's AVIMClientStatusCallback: the answer of an IM call, on the main thread. */
public abstract class AVIMClientStatusCallback {
    public abstract void done(AVIMClient.AVIMClientStatus status);
}
