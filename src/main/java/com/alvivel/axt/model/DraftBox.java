/*
 * Base for locally kept drafts: subclasses supply the id, start time, labels and the edit and
 * delete actions, while the persisted status column carries the updated mark. prepareForDraft
 * gives a draft its id and that mark, and compareTo sorts drafts by start time, latest first.
 */
package com.alvivel.axt.model;

import android.app.Activity;

import com.alvivel.android.lib.util.Validator;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;

import java.io.Serializable;
import java.util.UUID;

public abstract class DraftBox extends BaseModel<String> implements Comparable<DraftBox>, Serializable {


    @DatabaseField(columnName = FIELD_STATUS, dataType = DataType.INTEGER)
    private int status;
    public static final String FIELD_STATUS = "status";

    public abstract void setId(String id);
    public abstract String getStartAt();

    /**
     * The kind and the title of the draft, as the draft box lists it.
     */
    public abstract String getDraftTypeName();
    public abstract String getDraftTitle();

    /**
     * Opens the screen that goes on editing the draft.
     */
    public abstract void editDraft(Activity activity);
    public abstract void deleteDraft();

    /**
     * Counts as a draft only when it has an id and isServerExist reports no server copy.
     */
    public boolean isDraft() {
        return !isServerExist() && (getId() != null);
    }

    public boolean isUpdateDraft() {
        return this.status == Status.DraftUpdated;
    }
    public boolean isIDExisted() {
        return !Validator.isEmpty(getId());
    }
    /**
     * Keeps an existing non-empty id and only generates a random UUID when it is empty, then sets
     * the updated mark.
     */
    public void prepareForDraft() {
        if (!isIDExisted()) {
            setId(UUID.randomUUID().toString());
        }
        status = Status.DraftUpdated;
    }

    @Override
    public int compareTo(final DraftBox another) {
        if (another == null) {
            return -1;
        }

        if (getStartAt() == null) {
            return another.getStartAt() == null ? 0 : 1;
        }

        if (another.getStartAt() == null) {
            return -1;
        }

        return another.getStartAt().compareTo(getStartAt());
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    // default value is 0
    public interface Status {
        int DraftUpdated = 81;
    }
}
