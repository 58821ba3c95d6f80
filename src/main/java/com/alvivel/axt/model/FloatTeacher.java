/*
 * Holds one float teacher record that Gson fills from the JSON keys full_name and avatar, and
 * ORMLite stores in table AXTFloatTeacher, keyed by a string id.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@HostRootKey(collectionRootKey = "float_teachers", rootKey = "float_teacher")
@DatabaseTable(tableName = "AXTFloatTeacher")
public class FloatTeacher extends BaseModel<String> {

    /**
     * Each constant names both the JSON key and the column, so renaming it changes both mappings.
     */
    public static final String FULL_NAME = "full_name";
    public static final String AVATAR = "avatar";

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @DatabaseField(columnName = FULL_NAME, dataType = DataType.STRING)
    @SerializedName(FULL_NAME)
    private String fullName;

    @DatabaseField(columnName = AVATAR, dataType = DataType.STRING)
    @SerializedName(AVATAR)
    private String avatarUrl;

    public String getAvatarUrl() {
        return avatarUrl;
    }

    public String getFullName() {
        // A null name comes back as an empty string; getAvatarUrl has no such default and can
        // return null.
        return fullName != null ? fullName : "";
    }

    public void setFullName(String fullName) {
        this.fullName = fullName;
    }

    public void setAvatarUrl(String avatarUrl) {
        this.avatarUrl = avatarUrl;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String getId() {
        return id;
    }

}
