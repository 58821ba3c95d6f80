/*
 * Builds a user-behaviour statistics entry, such as a table cell press or a share, with snake_case
 * keys. create sets the event name. createOperationMessageEvent also presets the content type to
 * OperationMessage. Further fluent setters fill the content id, payload, and share origin and
 * destination. toLogMap adds each of these six fields only when it is non-blank, so unset fields
 * are absent from the entry rather than null.
 */
package com.alvivel.axt.event.kibana;

import org.apache.commons.lang3.StringUtils;

public class EventStatisticsLogEvent extends KibanaLogEvent {

    public static final String CONTENT_TYPE_OPERATION_MESSAGE = "OperationMessage";

    public static final String SHARE_TYPE_WECHAT_MOMENTS = "WeChatMoments";
    public static final String SHARE_TYPE_WECHAT_FRIEND  = "WeChatFriend";

    public static final String SHARE_ORIGIN_TYPE_OPER_MSG_WV_TOP_RIGHT_BTN = "OperationMessageWebViewTopRightButton";

    public static final String AXT_PRESS_TABLE_CELL_EVENT = "AXTPressTableCellEvent";

    public static final String AXT_PRESS_SHARE_BUTTON_EVENT = "AXTPressShareButtonEvent";

    public static final String AXT_SHARE_EVENT = "AXTShareEvent";
    private String eventName; //AXTPressTableCellEvent

    private String contentType; //OperationMessage
    private String contentId;

    private String contentPayload;

    private String shareOrigin; // OperationMessageWebViewTopRightButton

    private String shareDestination;//WeChatMoments and WeChatFriend

    private EventStatisticsLogEvent(){
        super(LOG_TYPE.EVENT_STATISTICS);

    }

    /**
     * The constructor is private, so instances come only from this factory or from
     * createOperationMessageEvent.
     */
    public static EventStatisticsLogEvent create(String eventName) {
        return new EventStatisticsLogEvent().setEventName(eventName);
    }

    public static EventStatisticsLogEvent createOperationMessageEvent(String eventName) {
        // Delegates to create so the event name is set first, then sets the content type; for
        // example, createOperationMessageEvent(AXT_SHARE_EVENT) yields event_name AXTShareEvent
        // and content_type OperationMessage.
        return create(eventName).setContentType(CONTENT_TYPE_OPERATION_MESSAGE);
    }

    @Override
    protected KibanaLogMap toLogMap() {
        // Keys added here are snake_case, unlike the camelCase keys from the base class, and must
        // be matched by these exact names.
        KibanaLogMap logMap = super.toLogMap();
        if (StringUtils.isNotBlank(eventName)) {
            logMap.put("event_name",eventName);
        }

        if (StringUtils.isNotBlank(contentType)) {
            logMap.put("content_type",contentType);
        }

        if (StringUtils.isNotBlank(contentId)) {
            logMap.put("content_id",contentId);
        }

        if (StringUtils.isNotBlank(contentPayload)) {
            logMap.put("content_payload",contentPayload);
        }

        if (StringUtils.isNotBlank(shareOrigin)) {
            logMap.put("share_origin",shareOrigin);
        }

        if (StringUtils.isNotBlank(shareDestination)) {
            logMap.put("share_destination",shareDestination);
        }


        return logMap;
    }

    public String getEventName() {
        return eventName;
    }

    /**
     * Setters return this for chaining. Getters return the raw values, which may be blank even
     * though toLogMap would omit them.
     */
    public EventStatisticsLogEvent setEventName(String eventName) {
        this.eventName = eventName;
        return this;
    }

    public String getContentType() {
        return contentType;
    }

    public EventStatisticsLogEvent setContentType(String contentType) {
        this.contentType = contentType;
        return this;
    }

    public String getContentId() {
        return contentId;
    }

    public EventStatisticsLogEvent setContentId(String contentId) {
        this.contentId = contentId;
        return this;
    }

    public String getContentPayload() {
        return contentPayload;
    }

    public EventStatisticsLogEvent setContentPayload(String contentPayload) {
        this.contentPayload = contentPayload;
        return this;
    }

    public String getShareOrigin() {
        return shareOrigin;
    }

    public EventStatisticsLogEvent setShareOrigin(String shareOrigin) {
        this.shareOrigin = shareOrigin;
        return this;
    }

    public String getShareDestination() {
        return shareDestination;
    }

    public EventStatisticsLogEvent setShareDestination(String shareDestination) {
        this.shareDestination = shareDestination;
        return this;
    }
}
