package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Implemented by a screen that can ask the user for the permissions a page's call needs.
 */
public interface JsPermissionRequester {
    void onRequestPermission(JsPermissionResultCallback callback);
}
