package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVException;

/** Stand-in for LeanCloud IM's AVIMException: the error code the in-memory IM service answers with. */
public class AVIMException extends AVException {
    /** The client is not a member of the conversation, or the conversation does not exist. */
    public static final int INVALID_MESSAGING_TARGET = 4401;
    public static final int CLIENT_NOT_OPENED = 4105;

    public AVIMException(int code, String message) {
        super(code, message);
    }
}
