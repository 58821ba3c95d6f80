package com.alvivel.axt.event;

/**
 * A clazz work is gone on the server, so lists showing it reload.
 */
public class NotFoundClazzWorkEvent {
}
