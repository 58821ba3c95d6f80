/*
 * Stored counter row whose primary key is the record id itself, so there is at most one count per
 * record. getId and getRecordId return the same field.
 */
package com.alvivel.axt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * How many emojis a clazz record got, keyed by the record id.
 */
@DatabaseTable(tableName = "AXTRecordEmoji")
public class RecordEmoji extends BaseModel<String> {

    @DatabaseField(id = true)
    private String recordId;

    /**
     * A plain int column, so a row saved without setting it holds zero.
     */
    @DatabaseField
    private int emojiCount;

    @Override
    public String getId() {
        return recordId;
    }

    public String getRecordId() {
        return recordId;
    }

    public void setRecordId(String recordId) {
        this.recordId = recordId;
    }

    public int getEmojiCount() {
        return emojiCount;
    }

    public void setEmojiCount(int emojiCount) {
        this.emojiCount = emojiCount;
    }
}
