package com.avos.avoscloud.im.v2;

/** Stand-in for LeanCloud IM's AVIMClientEventHandler: connection state of a client. */
public abstract class AVIMClientEventHandler {
    public abstract void onConnectionPaused(AVIMClient client);

    public abstract void onConnectionResume(AVIMClient client);

    public abstract void onClientOffline(AVIMClient client, int code);
}
