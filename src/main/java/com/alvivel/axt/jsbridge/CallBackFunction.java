package com.alvivel.axt.jsbridge;

/**
 * The app's older name of the bridge callback; it is the library's CallBackFunction.
 */
public interface CallBackFunction extends com.alvivel.android.frameworkbase.jsbridge.CallBackFunction {
}
