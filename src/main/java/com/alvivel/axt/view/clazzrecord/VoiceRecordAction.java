package com.alvivel.axt.view.clazzrecord;

/**
 * Steps of a voice recording: started, stopped (kept) and cancelled.
 */
public interface VoiceRecordAction {
    void onStart();

    void onStop();

    void onCancel();
}
