package com.alvivel.android.recording.exception;

/**
 * An audio recorder or player could not be set up.
 */
public class InitializationException extends Exception {
    public InitializationException(String message) {
        super(message);
    }
}
