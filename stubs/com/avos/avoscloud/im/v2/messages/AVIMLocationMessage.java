package com.avos.avoscloud.im.v2.messages;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/** Stand-in for LeanCloud IM's AVIMLocationMessage: type -5, a text and attributes. */
@AVIMMessageType(type = -5)
public class AVIMLocationMessage extends AVIMTypedMessage {
    @AVIMMessageField(name = "_lctext")
    private String text;
    @AVIMMessageField(name = "_lcattrs")
    private Map<String, Object> attrs;
}
