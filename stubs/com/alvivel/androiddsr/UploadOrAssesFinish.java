package com.alvivel.androiddsr;

/**
 * Called when an upload or assessment ends, with the server's answer.
 */
public interface UploadOrAssesFinish {
    void onFinish(int errorCode, int code, byte[] response, int extra);
}
