package com.alvivel.axt.event.kibana.model;

/**
 * Log event in the "default" category; its name tells what the user did.
 */
public class DefaultKibanaLogEvent extends KibanaLogEvent {

    public DefaultKibanaLogEvent() {
        super(DEFAULT_CATEGORY);
    }

    public static DefaultKibanaLogEvent create() {
        return new DefaultKibanaLogEvent();
    }
}
