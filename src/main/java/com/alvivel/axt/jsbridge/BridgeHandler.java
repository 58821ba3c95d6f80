package com.alvivel.axt.jsbridge;

/**
 * The app's older name of the bridge handler; see
 * com.alvivel.android.frameworkbase.jsbridge.BridgeHandler.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
