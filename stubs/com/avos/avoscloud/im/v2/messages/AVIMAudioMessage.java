package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessageType;

/** Stand-in for LeanCloud IM's AVIMAudioMessage: a file message of type -3. */
@AVIMMessageType(type = -3)
public class AVIMAudioMessage extends AVIMFileMessage {
    public AVIMAudioMessage() {
    }

    public AVIMAudioMessage(AVFile file) {
        super(file);
    }
}
