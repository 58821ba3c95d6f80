/*
 * Stored row that links a student to an icon id, with the passport id as primary key. There is one
 * row per passport id, and getId returns that passport id.
 */
package com.alvivel.axt.model;

import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The icon resource of a student, keyed by passport id.
 */
@DatabaseTable(tableName = "AXTStudentResource")
public class StudentResource extends BaseModel<String> {

    @DatabaseField(id = true)
    private String passportId;

    @DatabaseField
    private String iconId;

    @Override
    public String getId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }
}
