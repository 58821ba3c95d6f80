package com.alvivel.android.frameworkbase.jsbridge;

/**
 * Receives the grant results (PackageManager.PERMISSION_GRANTED or _DENIED) of a permission request.
 */
public interface JsPermissionResultCallback {
    void onPermissionRequestResult(int[] grantResults);
}
