/*
 * Builds an event-statistics log entry for the promotion message popup: callers get an instance
 * from create(), chain the fluent setters, and toLogMap() then copies only the non-blank fields
 * into a nested "event" map added to the map built by the superclass. The public constants are the
 * values meant for the category, the event name and the share destination.
 */
package com.alvivel.axt.event.kibana;

import org.apache.commons.lang3.StringUtils;

/**
 * 推广活动消息弹窗打点类
 */
public class OperationMessagePopupEvent extends KibanaLogEvent {

    public static final String CATEGORY_TYPE_SHARE = "share";

    public static final String CATEGORY_TYPE_OPERATION_MESSAGE = "operation_message";

    public static final String EVENT_POP_UP = "pop_up";

    public static final String EVENT_CLICK = "click";

    public static final String EVENT_CLOSE = "close";

    public static final String EVENT_OPERATION_MSG_FROM_WEB = "operation_message_from_web";

    public static final String EVENT_OPERATION_MSG_FROM_APP = "operation_message_from_app";

    public static final String SHARE_DESTINATION_WECHAT_FRIENDS = "wechat_friends";

    public static final String SHARE_DESTINATION_WECHAT_MOMENTS = "wechat_moments";

    private String eventCategory;
    private String eventName;
    private String objectId;
    private String eventShareDestination;

    /**
     * Private, so instances come only from create(); the log type is fixed to EVENT_STATISTICS for
     * every instance.
     */
    private OperationMessagePopupEvent() {
        super(LOG_TYPE.EVENT_STATISTICS);
    }

    public static OperationMessagePopupEvent create() {
        return new OperationMessagePopupEvent();
    }

    @Override
    protected KibanaLogMap toLogMap() {
        // The "event" entry is added even when every field is blank, in which case it is an empty
        // map.
        KibanaLogMap result = super.toLogMap();
        Event event = new Event();
        if (StringUtils.isNotBlank(eventCategory)) {
            event.put("category", eventCategory);
        }
        if (StringUtils.isNotBlank(eventName)) {
            event.put("name", eventName);
        }
        // The destination is nested one level deeper: "wechat_moments" gives
        // event.share.destination = "wechat_moments", and with a blank destination no "share" key
        // appears at all.
        if (StringUtils.isNotBlank(eventShareDestination)) {
            Share share = new Share();
            share.put("destination", eventShareDestination);
            event.put("share", share);
        }
        if (StringUtils.isNotBlank(objectId)) {
            event.put("object_id", objectId);
        }
        result.put("event", event);
        return result;
    }


    public OperationMessagePopupEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public OperationMessagePopupEvent setEventCategory(String eventCategory) {
        this.eventCategory = eventCategory;
        return this;
    }

    public OperationMessagePopupEvent setEventShareDestination(String shareDestination) {
        this.eventShareDestination = shareDestination;
        return this;
    }

    /**
     * Stored under the "object_id" key of the event map.
     */
    public OperationMessagePopupEvent setObjectId(String operationMessageId) {
        this.objectId = operationMessageId;
        return this;
    }

    /**
     * These inner map types only give the nested event and share objects their own class; they add
     * no members to KibanaLogMap.
     */
    class Event extends KibanaLogMap {
    }

    class Share extends KibanaLogMap {
    }
}
