package com.alvivel.axt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import com.alvivel.android.lib.system.Device;

/**
 * Base for connectivity receivers; subclasses implement the connected and disconnected callbacks,
 * one of which each connectivity change calls, as the active network now is.
 */
public abstract class AxtConnectivityChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
        if (Device.isNetworkConnected()) {
            onNetworkConnected();
        } else {
            onNetworkDisconnected();
        }
    }

    public abstract void onNetworkConnected();

    public abstract void onNetworkDisconnected();

}
