package com.alvivel.axt.im.model;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Custom typed message with type 1: a notice shown in the middle of the chat (group opened or
 * closed, a message deleted or recalled). attrs may carry convStatus and groupId for the group
 * state.
 */
@AVIMMessageType(type = 1)
public class AxtSystemMessage extends AVIMTypedMessage {

    @AVIMMessageField(name = "_lctext")
    String text;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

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

    public String description() {
        return text;
    }
}
