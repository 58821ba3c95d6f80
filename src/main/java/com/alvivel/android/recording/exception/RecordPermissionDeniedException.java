package com.alvivel.android.recording.exception;

/**
 * The app may not record audio.
 */
public class RecordPermissionDeniedException extends Exception {
    public RecordPermissionDeniedException(String message) {
        super(message);
    }
}
