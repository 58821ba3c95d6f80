package com.alvivel.axt.model.dto;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * One message of a push: its type, the entity it is about with the changes made to it, the text,
 * the creation time and extra fields.
 */
public class PushMessagePayload {

    public static final String TYPE_NOTIFICATION = "notification";

    private String type;

    @SerializedName("entity_id")
    private String entityId;

    @SerializedName("entity_type")
    private String entityType;

    private List<String> changes;

    private String content;

    @SerializedName("created_at")
    private long createTimeStamp;

    private PushMessagePayloadAddition addition;

    public String getType() {
        return type;
    }

    public String getEntityId() {
        return entityId;
    }

    public String getEntityType() {
        return entityType;
    }

    public List<String> getChanges() {
        return changes;
    }

    public String getContent() {
        return content;
    }

    public long getCreateTimeStamp() {
        return createTimeStamp;
    }

    public PushMessagePayloadAddition getAddition() {
        return addition;
    }

    /**
     * A notification opens its target screen instead of being stored.
     */
    public boolean isNotification() {
        return TYPE_NOTIFICATION.equals(type);
    }
}
