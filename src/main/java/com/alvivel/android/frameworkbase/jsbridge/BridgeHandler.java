package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Handles a call from the page's JavaScript; function sends the answer back to the page.
 */
public interface BridgeHandler {
    void handler(String data, CallBackFunction function);
}
