/*
 * Maps a fan record between JSON and the AXTFan ORMLite table, where the JSON key "fan_id" fills
 * roleId and the local primary key fid is derived by setCombinedId from roleId plus a one-letter
 * type code. Because the code differs for "Parent" and everything else, the same roleId under the
 * two types yields two distinct rows. roleId and fanType must be set before setCombinedId, which
 * reads them once and keeps the result.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTFan")
@RouteInfo(path = "fans")
@HostRootKey(collectionRootKey = "fans", rootKey = "fan")
public class Fan extends BaseModel implements IDisplayModel {

    public static final String TEACHER_FAN_TYPE = "Teacher";

    public static final String PARENT_FAN_TYPE = "Parent";

    private static final String TEACHER_FAN_TYPE_ABBR = "T";

    private static final String PARENT_FAN_TYPE_ABBR = "P";

    public static final String FIELD_ROLE_ID = "role_id";

    public static final String FIELD_FAN_TYPE = "fan_type";

    public static final String FIELD_DISPLAY_NAME = "display_name";

    public static final String FIELD_ICON_URL = "icon_url";

    public static final String FIELD_RELATED_PASSPORT_ID = "related_passport_id";

    public static final String FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_ID = "homework_package_group_result_id";

    /**
     * Primary key stored in column "id"; without SerializedName Gson uses the field name "fid".
     */
    @DatabaseField(columnName = "id", dataType = DataType.STRING, id = true)
    private String fid;

    @SerializedName("fan_id")
    @DatabaseField(columnName = FIELD_ROLE_ID, dataType = DataType.STRING)
    private String roleId;

    @SerializedName(FIELD_FAN_TYPE)
    @DatabaseField(columnName = FIELD_FAN_TYPE, dataType = DataType.STRING)
    private String fanType;

    @SerializedName(FIELD_DISPLAY_NAME)
    @DatabaseField(columnName = FIELD_DISPLAY_NAME, dataType = DataType.STRING)
    private String displayName;

    @SerializedName(FIELD_ICON_URL)
    @DatabaseField(columnName = FIELD_ICON_URL, dataType = DataType.STRING)
    private String iconUrl;

    /**
     * This column and the next have no SerializedName, so Gson maps them by their field names.
     */
    @DatabaseField(columnName = FIELD_HOMEWORK_PACKAGE_GROUP_RESULT_ID, dataType = DataType.STRING)
    private String homeworkPackageGroupResultId;

    @DatabaseField(columnName = FIELD_RELATED_PASSPORT_ID, dataType = DataType.STRING)
    private String relatedPassportId;

    public String getId() {
        return this.fid;
    }

    public void setId(final String fid) {
        this.fid = fid;
    }

    public void setCombinedId() {
        // Builds fid only when it has no underscore; containsAny treats a null fid as having none,
        // so a fresh object is always filled, while an already combined fid is never rebuilt even
        // if roleId or fanType change later.
        if (!StringUtils.containsAny(fid, "_")) {
            // Example: roleId "42" with fanType "Parent" gives "42_P"; a null roleId with a null
            // fanType gives "_T".
            fid = StringUtils.join(this.roleId == null ? "" : this.roleId,
                    "_",
                    getFanTypeAbbr());
        }
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(final String roleId) {
        this.roleId = roleId;
    }

    public String getFanType() {
        return fanType;
    }

    public void setFanType(final String fanType) {
        this.fanType = fanType;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(final String displayName) {
        this.displayName = displayName;
    }

    public String getIconUrl() {
        return iconUrl;
    }

    public void setIconUrl(final String iconUrl) {
        this.iconUrl = iconUrl;
    }

    public String getRelatedPassportId() {
        return relatedPassportId;
    }

    public void setRelatedPassportId(final String relatedPassportId) {
        this.relatedPassportId = relatedPassportId;
    }

    @Override
    public String getDisplayAvatarUrl() {
        return iconUrl;
    }

    public String getHomeworkPackageGroupResultId() {
        return homeworkPackageGroupResultId;
    }

    public void setHomeworkPackageGroupResultId(final String homeworkPackageGroupResultId) {
        this.homeworkPackageGroupResultId = homeworkPackageGroupResultId;
    }

    public String getFanTypeAbbr() {
        // Only the exact string "Parent" yields "P"; "Teacher", null and any other value yield
        // "T".
        return StringUtils.equals(PARENT_FAN_TYPE, this.fanType) ? PARENT_FAN_TYPE_ABBR : TEACHER_FAN_TYPE_ABBR;
    }
}
