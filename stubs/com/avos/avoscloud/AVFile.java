package com.avos.avoscloud;

/** Stand-in for LeanCloud's AVFile: only the object id the file messages carry. */
public class AVFile {
    private String objectId;

    public String getObjectId() {
        return objectId;
    }

    public void setObjectId(String objectId) {
        this.objectId = objectId;
    }
}
