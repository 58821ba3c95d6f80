package com.alvivel.axt.im.model;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Custom typed message with type 2: a card with a link (homework, report, error book); the
 * ShareResource is in attrs under "shareResource".
 */
@AVIMMessageType(type = AXTIMMessage.TYPE_SHARE_CARD_WITH_URL)
public class AXTShareCardWithUrlMessage extends AVIMTypedMessage {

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

    /**
     * The type of the shared resource; 0 without one.
     */
    public int getShareResourceType() {
        return attrs == null || attrs.get("shareResource") == null ? 0 : AXTIMMessage.getShareResource(this).getType();
    }
}
