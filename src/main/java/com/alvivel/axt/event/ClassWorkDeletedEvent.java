package com.alvivel.axt.event;

/**
 * Posted after a clazz work was deleted, so lists showing it reload.
 */
public class ClassWorkDeletedEvent {
}
