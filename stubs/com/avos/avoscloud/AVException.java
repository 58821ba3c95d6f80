package com.avos.avoscloud;

/** Stand-in for LeanCloud's AVException: an error code and a message. */
public class AVException extends Exception {
    public static final int OBJECT_NOT_FOUND = 101;
    private final int code;

    public AVException(int code, String message) {
        super(message);
        this.code = code;
    }

    public int getCode() {
        return code;
    }
}
