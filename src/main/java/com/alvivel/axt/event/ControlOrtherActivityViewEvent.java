package com.alvivel.axt.event;

import com.alvivel.axt.event.common.AbstractEvent;

/**
 * Asks another screen to update its views. destination names the screen (the hash code of its
 * class); null or empty means every listener.
 */
public class ControlOrtherActivityViewEvent extends AbstractEvent<Object> {
    public String destination;
}
