package com.alvivel.axt.im.handler;

import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMClientEventHandler;

/**
 * Passes the IM connection state to AVImClientManager: 1 while the connection is paused
 * (connecting), 2 when it is back, 0 when the client was logged in elsewhere.
 */
public class LeanCloudClientEventHandler extends AVIMClientEventHandler {

    @Override
    public void onConnectionPaused(AVIMClient client) {
        AVImClientManager.updateNetworkStatus(1);
    }

    @Override
    public void onConnectionResume(AVIMClient client) {
        AVImClientManager.updateNetworkStatus(2);
    }

    @Override
    public void onClientOffline(AVIMClient client, int code) {
        AVImClientManager.updateNetworkStatus(0);
    }
}
