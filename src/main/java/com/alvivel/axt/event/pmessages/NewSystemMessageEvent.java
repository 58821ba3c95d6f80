/*
 * Hands subscribers the push payload of a new system message. The payload is final and set only by
 * the constructor, which accepts whatever it is given, null included.
 */
package com.alvivel.axt.event.pmessages;

import com.alvivel.axt.model.dto.PushMessagePayload;

/**
 * A pushed system message arrived.
 */
public class NewSystemMessageEvent {
    private final PushMessagePayload pushMessagePayload;

    public NewSystemMessageEvent(PushMessagePayload pushMessagePayload) {
        this.pushMessagePayload = pushMessagePayload;
    }

    public PushMessagePayload getPushMessagePayload() {
        return pushMessagePayload;
    }
}
