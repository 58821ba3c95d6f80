package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessageType;

/** Stand-in for LeanCloud IM's AVIMVideoMessage: a file message of type -4. */
@AVIMMessageType(type = -4)
public class AVIMVideoMessage extends AVIMFileMessage {
    public AVIMVideoMessage() {
    }

    public AVIMVideoMessage(AVFile file) {
        super(file);
    }
}
