package com.alvivel.axt.view.clazzrecord;

/**
 * Told the outcome of a voice recording: its file and length in seconds, or why it failed.
 */
public interface VoiceRecordResult {

    enum FailedType {
        Normal
    }

    void onSuccess(String path, Long duration);

    void onFailed(FailedType type);
}
