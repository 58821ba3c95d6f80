/*
 * Maps an emoji record between JSON keys named by SerializedName and columns of the Emoji ORMLite
 * table. Its string primary key lives in the field id and is read and written through getModelId
 * and setModelId, because getId, typed by BaseModel as Integer, returns null. getOwnerName turns
 * the stored owner into a label for a given viewer.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "Emoji")
@RouteInfo(path = "emotions")
@HostRootKey(collectionRootKey = "emojis", rootKey = "emoji")
public class Emoji extends BaseModel<Integer> implements Serializable {

    private static final long serialVersionUID = 1L;

    public static final String FIELD_EMOTION_ID = "emotion_id";

    public static final String FIELD_OWNER_NAME = "owner_name";

    public static final String FIELD_OWNER_ID = "owner_id";

    public static final String FIELD_CLAZZROOM_RECORD_ID = "clazzroom_record_id";

    public static final String FIELD_OWNER_TYPE = "owner_type";

    public static final String FIELD_PASSPORT_ID = "passport_id";

    @SerializedName(FIELD_EMOTION_ID)
    @DatabaseField(columnName = FIELD_EMOTION_ID, dataType = DataType.STRING)
    private String emotionId;

    /**
     * Compared with the viewer's id in getOwnerName.
     */
    @SerializedName(FIELD_OWNER_ID)
    @DatabaseField(columnName = FIELD_OWNER_ID, dataType = DataType.STRING)
    private String ownerId;

    /**
     * String primary key; it has no SerializedName, so Gson reads and writes it under the field
     * name "id".
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_CLAZZROOM_RECORD_ID)
    @DatabaseField(columnName = FIELD_CLAZZROOM_RECORD_ID, dataType = DataType.STRING)
    private String clazzroomRecordId;

    @SerializedName(FIELD_OWNER_TYPE)
    @DatabaseField(columnName = FIELD_OWNER_TYPE, dataType = DataType.STRING)
    private String ownerType;

    @SerializedName(FIELD_OWNER_NAME)
    @DatabaseField(columnName = FIELD_OWNER_NAME, dataType = DataType.STRING)
    private String ownerName;


    @SerializedName(FIELD_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    private String passportId;

    public Emoji() {
    }

    /**
     * Fills every persisted field; the key goes through setModelId into id.
     */
    public Emoji(String id, String emotionId, String ownerId, String clazzroomRecordId, String ownerType, String ownerName,
            String passportId) {
        this.setModelId(id);
        this.emotionId = emotionId;
        this.ownerId = ownerId;
        this.clazzroomRecordId = clazzroomRecordId;
        this.ownerType = ownerType;
        this.ownerName = ownerName;
        this.passportId = passportId;
    }

    public void setOwnerName(final String ownerName) {
        this.ownerName = ownerName;
    }

    public String getModelId() {
        return id;
    }

    public void setModelId(final String id) {
        this.id = id;
    }

    public String getEmotionId() {
        return emotionId;
    }

    public void setEmotionId(final String emotionId) {
        this.emotionId = emotionId;
    }

    public String getOwnerId() {
        return ownerId;
    }

    public void setOwnerId(final String ownerId) {
        this.ownerId = ownerId;
    }

    public String getClazzroomRecordId() {
        return clazzroomRecordId;
    }

    public void setClazzroomRecordId(final String clazzroomRecordId) {
        this.clazzroomRecordId = clazzroomRecordId;
    }

    public String getOwnerType() {
        return ownerType;
    }

    public void setOwnerType(final String ownerType) {
        this.ownerType = ownerType;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(final String passportId) {
        this.passportId = passportId;
    }

    /**
     * Returns the stored name unchanged, unlike getOwnerName(String), which can replace it with
     * "我".
     */
    public String getModelOwnerName() {
        return ownerName;
    }

    /**
     * "我" (me) when the given user owns the emoji, else the owner's name.
     */
    public String getOwnerName(String currentUserId) {
        // Calls equals on the caller's id, so a null currentUserId throws NullPointerException; a
        // null ownerId never matches and yields ownerName. Example: user "u1" viewing an emoji
        // owned by "u1" gets "我", any other viewer gets the name.
        return currentUserId.equals(ownerId) ? "我" : ownerName;
    }

    @Override
    public Integer getId() {
        return null;
    }
}
