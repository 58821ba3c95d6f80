/*
 * Stored and parsed feedback record whose tag ids are kept in one JSON column through AnyJsonType.
 * getFeedBackTags turns those ids into AzjFeedbackTag rows by querying the local tag table through
 * its manager, so a tag must already be stored locally to be returned.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.app.data.local.AzjFeedbackTagManager;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * A parent's rating of a video lesson: score, remark and the ids of the picked tags.
 */
@DatabaseTable(tableName = "AXTAwjFeedback")
public class AzjFeedBack extends BaseModel<String> {

    /**
     * Primary key of the AXTAwjFeedback table.
     */
    @DatabaseField(id = true)
    private String id;

    @DatabaseField
    private Integer score;


    @SerializedName("remark_text")
    @DatabaseField(columnName = "remark_text")
    private String remarkText;

    /**
     * The whole list goes into one column as JSON, not into a join table.
     */
    @SerializedName("awj_feedback_tag_ids")
    @DatabaseField(columnName = "awj_feedback_tag_ids", persisterClass = AnyJsonType.class)
    private List<String> awjFeedbackTagIds;

    @Override
    public String getId() {
        return id;
    }

    public Integer getScore() {
        return score;
    }

    public String getRemarkText() {
        return remarkText;
    }

    public List<String> getAwjFeedbackTagIds() {
        return awjFeedbackTagIds;
    }

    /**
     * The picked tags, read from the local tag table.
     */
    public List<AzjFeedbackTag> getFeedBackTags() {
        // Matches the id column against the stored ids; an id with no local row is simply absent
        // from the result.
        return AzjFeedbackTagManager.getInstance().queryForFieldInValues("id", awjFeedbackTagIds);
    }
}
