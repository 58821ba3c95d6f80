package com.alvivel.axt.event;

/**
 * Posted after joining or quitting a clazz, so the conversation list reloads.
 */
public class RefreshConversationListEvent {
}
