package com.alvivel.axt.ext.app.event;

/**
 * Dispatched when the session ends; managers of the old session mark themselves expired.
 */
public class SessionExpiredEvent {
}
