package com.alvivel.android.recording.exception;

/**
 * No encoder for the wanted audio format on this device.
 */
public class CodecNotSupportedException extends Exception {
    public CodecNotSupportedException(String message) {
        super(message);
    }
}
