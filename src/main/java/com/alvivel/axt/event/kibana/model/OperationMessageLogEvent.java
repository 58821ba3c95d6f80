/*
 * Log event preset to the "operation_message" category, with string constants for event names, a
 * share category and share destinations; create() wraps the no-argument constructor.
 */
package com.alvivel.axt.event.kibana.model;

public class OperationMessageLogEvent extends KibanaLogEvent {
    public static final String EVENT_POP_UP = "pop_up";
    public static final String EVENT_CLICK = "click";
    public static final String EVENT_CLOSE = "close";
    public static final String CATEGORY_TYPE_OPERATION_MESSAGE = "operation_message";
    public static final String CATEGORY_TYPE_SHARE = "share";
    public static final String SHARE_DESTINATION_WECHAT_MOMENTS = "wechat_moments";
    public static final String SHARE_DESTINATION_WECHAT_FRIENDS = "wechat_friends";

    /**
     * The event name is left unset here.
     */
    public OperationMessageLogEvent() {
        super(CATEGORY_TYPE_OPERATION_MESSAGE);
    }

    public static OperationMessageLogEvent create() {
        return new OperationMessageLogEvent();
    }
}
