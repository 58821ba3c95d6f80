/*
 * Keeps one row per id in the AXTIMVoiceReadStatus table, recording whether that voice message has
 * been read.
 */
package com.alvivel.axt.im.model;

import com.alvivel.axt.model.BaseModel;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTIMVoiceReadStatus")
public class VoiceMessageReadStatus extends BaseModel<String> {
    public static final String READ_STATUS = "read_state";

    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    /**
     * A primitive boolean, so a new instance reads as false, meaning not read, until
     * setReadStatus(true) is called.
     */
    @DatabaseField(columnName = READ_STATUS, dataType = DataType.BOOLEAN)
    private boolean readStatus;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String voiceMessageId) {
        this.id = voiceMessageId;
    }

    public boolean isReadStatus() {
        return readStatus;
    }

    public void setReadStatus(boolean readStatus) {
        this.readStatus = readStatus;
    }
}
