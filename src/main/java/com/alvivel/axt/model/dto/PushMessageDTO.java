/*
 * Models one push message batch, made of a version and a list of payloads under the messages key,
 * and parses a JSON array of such batches. getPushMessagePayload and getMessageSubType read only
 * the first payload.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.app.AXT;
import com.google.gson.annotations.SerializedName;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

public class PushMessageDTO extends BaseJsonDTO {

    private String version;

    @SerializedName("messages")
    private List<PushMessagePayload> pushMessagePayloads;

    /**
     * The anonymous TypeToken subclass keeps the generic element type, so Gson builds
     * PushMessageDTO items rather than untyped maps. The input must be a JSON array.
     */
    public static List<PushMessageDTO> deserialize(String json) {
        Type type = new TypeToken<List<PushMessageDTO>>() {
        }.getType();
        return AXT.getGson().fromJson(json, type);
    }

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    public List<PushMessagePayload> getPushMessagePayloads() {
        return pushMessagePayloads;
    }

    public void setPushMessagePayloads(List<PushMessagePayload> pushMessagePayloads) {
        this.pushMessagePayloads = pushMessagePayloads;
    }

    public boolean hasPushMessagePayloads() {
        return CollectionUtils.isNotEmpty(pushMessagePayloads);
    }

    public PushMessagePayload getPushMessagePayload() {
        if (CollectionUtils.isNotEmpty(pushMessagePayloads)) {
            return pushMessagePayloads.get(0);
        }
        return null;
    }

    /**
     * Goes through getPushMessagePayload and then the payload's addition, so it needs a non-empty
     * payload list whose first payload has an addition.
     */
    public String getMessageSubType() {
        return getPushMessagePayload().getAddition().getSubtype();
    }
}
