package com.alvivel.axt.event;

/**
 * Asks the open course screens to reload their data.
 */
public class ReloadEvent {
}
