package com.alvivel.axt.im.event;

/**
 * The web IM status (WebImStatusHandler) changed; posted sticky.
 */
public class WebImStatusChangeEvent {
}
