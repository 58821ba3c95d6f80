package com.alvivel.axt.im.model;

import com.google.gson.annotations.SerializedName;

/**
 * The server's count of messages sent from the web to one conversation (lean_cloud_gid).
 */
public class IMMessageRecord {

    @SerializedName("lean_cloud_gid")
    private String convId;

    private int count;

    public String getConvId() {
        return convId;
    }

    public int getCount() {
        return count;
    }
}
