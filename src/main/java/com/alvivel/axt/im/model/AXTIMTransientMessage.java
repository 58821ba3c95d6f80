/*
 * Message type 10 is a control message: its attrs name another message by id and mark it recalled
 * or deleted. Its fields travel under the SDK keys "_lctext" and "_lcattrs".
 * getDisplayedLastMessage in AXTIMConversation skips these when picking a preview.
 */
package com.alvivel.axt.im.model;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.HashMap;
import java.util.Map;

@AVIMMessageType(type = 10)
public class AXTIMTransientMessage extends AVIMTypedMessage{

    @AVIMMessageField(name = "_lctext")
    String text;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;


    public AXTIMTransientMessage() {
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

    /**
     * String.valueOf lets both a Boolean true and the string "true" count; a missing key becomes
     * "null" and parses as false.
     */
    public boolean recalledMessage(){
        boolean recalled = false;
        if (attrs != null) {
            recalled = Boolean.parseBoolean(String.valueOf(attrs.get("recalled")));
        }
        return recalled;
    }
    public boolean deletedMessage(){
        boolean deleted = false;
        if (attrs != null) {
            deleted = Boolean.parseBoolean(String.valueOf(attrs.get("deleted")));
        }
        return deleted;
    }

    /**
     * When attrs exists but has no "messageId", this returns the string "null" rather than null.
     */
    public String operationMessageId(){
        return attrs == null ? null :String.valueOf(attrs.get("messageId"));
    }

    /**
     * Recall wins over delete when both are set. With both false, the message carries only the
     * target id.
     */
    public static AXTIMTransientMessage getMessage(String messageId, boolean recall, boolean delete){
        AXTIMTransientMessage result = new AXTIMTransientMessage();
        Map<String, Object> attrs = new HashMap<String, Object>();
        attrs.put("messageId", messageId);
        if(recall){
            attrs.put("recalled", true);
        }else if(delete){
            attrs.put("deleted", true);
        }
        result.setAttrs(attrs);
        return result;
    }
}
