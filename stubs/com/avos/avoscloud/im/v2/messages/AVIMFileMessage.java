package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.AVFile;
import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Stand-in for LeanCloud IM's AVIMFileMessage: type -6, a text and attributes (the app keeps its
 * uploaded resources there); the AVFile stays with the sender.
 */
@AVIMMessageType(type = -6)
public class AVIMFileMessage extends AVIMTypedMessage {
    @AVIMMessageField(name = "_lctext")
    private String text;
    @AVIMMessageField(name = "_lcattrs")
    private Map<String, Object> attrs;
    private AVFile file;

    public AVIMFileMessage() {
    }

    public AVIMFileMessage(AVFile file) {
        this.file = file;
    }

    public AVFile getAVFile() {
        return file;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public Map<String, Object> getAttrs() {
        return attrs;
    }

    public void setAttrs(Map<String, Object> attrs) {
        this.attrs = attrs;
    }
}
