/*
 * Stored row keyed by model id, holding the model's name and its last update time as text. The
 * table name differs from the class name, so any raw query must use RequstTimestamp.
 */
package com.alvivel.axt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The last update time the server reported for a model, keyed by the model id.
 */
@DatabaseTable(tableName = "RequstTimestamp")
public class RequestTimestamp extends BaseModel<String> {

    @DatabaseField(id = true)
    private String modelid;

    /**
     * Only written here; no getter reads it back.
     */
    @DatabaseField
    private String modelName;

    /**
     * Kept as a String exactly as it was set; nothing here parses or compares it.
     */
    @DatabaseField
    private String lastUpdateTime;

    @Override
    public String getId() {
        return modelid;
    }

    public void setModelid(String modelid) {
        this.modelid = modelid;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getLastUpdateTime() {
        return lastUpdateTime;
    }

    public void setLastUpdateTime(String lastUpdateTime) {
        this.lastUpdateTime = lastUpdateTime;
    }
}
