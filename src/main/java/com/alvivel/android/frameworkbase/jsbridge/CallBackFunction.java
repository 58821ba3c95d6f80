package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Receives an answer: the page's answer to a native call, or the native answer to a page call.
 */
public interface CallBackFunction {
    void onCallBack(String data);
}
