package com.alvivel.androiddsr;

/**
 * Called when a recording or playback ends.
 */
public interface PlayOrRecordFinish {
    void onFinish(int errorCode);
}
