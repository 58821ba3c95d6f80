package com.alvivel.axt.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Base for connectivity receivers; subclasses implement the connected and disconnected callbacks.
 */
public abstract class AxtConnectivityChangeReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
    }

    public abstract void onNetworkConnected();

    public abstract void onNetworkDisconnected();

}
