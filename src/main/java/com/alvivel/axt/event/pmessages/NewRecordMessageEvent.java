/*
 * Hands subscribers the push payload of a new clazz record. The payload is final and set only by
 * the constructor, which accepts whatever it is given, null included.
 */
package com.alvivel.axt.event.pmessages;

import com.alvivel.axt.model.dto.PushMessagePayload;

/**
 * A pushed clazz record arrived.
 */
public class NewRecordMessageEvent {
    private final PushMessagePayload pushMessagePayload;

    public NewRecordMessageEvent(PushMessagePayload pushMessagePayload) {
        this.pushMessagePayload = pushMessagePayload;
    }

    public PushMessagePayload getPushMessagePayload() {
        return pushMessagePayload;
    }
}
