/*
 * Stored feedback tag as parsed from the server; its snake_case JSON keys map to columns of the
 * same names. It has no setters, so its values come only from loading or parsing.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A tag a parent may pick when rating a video lesson; state "online" tags are offered.
 */
@DatabaseTable(tableName = "AXTAwjFeedbackTag")
public class AzjFeedbackTag extends BaseModel<String> {

    /**
     * This id is the value AzjFeedBack lists in awj_feedback_tag_ids and queries for.
     */
    @DatabaseField(id = true)
    private String id;

    @SerializedName("description_cn")
    @DatabaseField(columnName = "description_cn")
    private String descriptionCn;

    @DatabaseField
    private String state;

    @SerializedName("tag_type")
    @DatabaseField(columnName = "tag_type")
    private String tagType;

    /**
     * Held as a String, unlike the Integer score of AzjFeedBack.
     */
    @DatabaseField
    private String score;

    @Override
    public String getId() {
        return id;
    }

    public String getDescriptionCn() {
        return descriptionCn;
    }

    public String getState() {
        return state;
    }

    public String getTagType() {
        return tagType;
    }

    public String getScore() {
        return score;
    }
}
