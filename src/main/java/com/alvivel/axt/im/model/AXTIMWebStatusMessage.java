package com.alvivel.axt.im.model;

import com.avos.avoscloud.im.v2.AVIMMessageField;
import com.avos.avoscloud.im.v2.AVIMMessageType;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.util.Map;

/**
 * Invisible typed message (type above 100): the web client says it is online; the status holds
 * for "expiredTime" ms of attrs.
 */
@AVIMMessageType(type = 101)
public class AXTIMWebStatusMessage extends AVIMTypedMessage {
    public static final long DEFAULT_EXPIRED_TIME = 60 * 1000;

    @AVIMMessageField(name = "_lcattrs")
    Map<String, Object> attrs;

    public long getExpiredTime() {
        Object expiredTime = attrs == null ? null : attrs.get("expiredTime");
        return expiredTime instanceof Number ? ((Number) expiredTime).longValue() : DEFAULT_EXPIRED_TIME;
    }
}
