/*
 * Links a fan, by fanId and fanType, to an uploaded resource id and its resource type, mapped
 * between JSON and the FavResource ORMLite table, with the full Fan object held in memory as the
 * ExtractFrom target on fanId. favedAsCurrentRole checks one record against the current role id
 * and role kind, isFavedAsCurrentRole checks a list, and mockFavResourceForCurrentRole builds an
 * unsaved record for the current role. Teacher and parent kinds are told apart only by the fanType
 * strings "Teacher" and "Parent".
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "FavResource")
@RouteInfo(path = "fav_resources")
@HostRootKey(collectionRootKey = "fav_resources", rootKey = "fav_resource")
public class FavResource extends BaseModel<String> {

    public static final String FIELD_FAN_TYPE = "fan_type";
    public static final String FIELD_IS_FAN = "is_fan";
    public static final String FIELD_FAN_ID = "fan_id";
    public static final String FIELD_UPLOAD_RESOURCE_ID = "upload_resource_id";
    public static final String FILED_RESOURCE_TYPE = "resource_type";
    public static final String RESOURCE_TYPE_CLAZZ_RECORD = "ClazzroomRecord";
    public static final String RESOURCE_TYPE_HOMEWORK_RESULT = "HomeworkResult";
    public static final String RESOURCE_TYPE_RANK_INFO = "AxtReportRankInfo";


    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_FAN_TYPE)
    @DatabaseField(columnName = FIELD_FAN_TYPE, dataType = DataType.STRING)
    private String fanType;

    /**
     * The ExtractFrom values name the Fan list under "fans", matched on both roleId and fanType,
     * with the match stored in the fan property.
     */
    @ExtractFrom(classType = Fan.class, fromKey = "fans", firstCustomMatchField = "roleId", secondCustomMatchField = "fanType", toProperty = "fan")
    @SerializedName(FIELD_FAN_ID)
    @DatabaseField(columnName = FIELD_FAN_ID, dataType = DataType.STRING)
    private String fanId;

    @SerializedName(FIELD_IS_FAN)
    @DatabaseField(columnName = FIELD_IS_FAN, dataType = DataType.BOOLEAN)
    private boolean isFan;

    /**
     * The JSON key is "resource_id" while the column is "upload_resource_id".
     */
    @SerializedName("resource_id")
    @DatabaseField(columnName = FIELD_UPLOAD_RESOURCE_ID, dataType = DataType.STRING)
    private String uploadResourceId;

    @SerializedName(FILED_RESOURCE_TYPE)
    @DatabaseField(columnName = FILED_RESOURCE_TYPE, dataType = DataType.STRING)
    private String resoureceType;

    /**
     * Not a database column; it is set through setFan(Fan) and named as the ExtractFrom target on
     * fanId.
     */
    private Fan fan;

    public boolean isFan() {
        return isFan;
    }

    /**
     * Sets the isFan flag; the overload taking a Fan sets the linked fan object instead.
     */
    public void setFan(final boolean isFan) {
        this.isFan = isFan;
    }

    public String getId() {
        return id;
    }

    public void setId(final String id) {
        this.id = id;
    }

    public String getFanType() {
        return fanType;
    }

    public void setFanType(final String fanType) {
        this.fanType = fanType;
    }

    public String getFanId() {
        return fanId;
    }

    public void setFanId(final String fanId) {
        this.fanId = fanId;
    }

    public String getUploadResourceId() {
        return uploadResourceId;
    }

    public void setUploadResourceId(final String uploadResourceId) {
        this.uploadResourceId = uploadResourceId;
    }

    public String getResoureceType() {
        return resoureceType;
    }

    public void setResoureceType(final String resoureceType) {
        this.resoureceType = resoureceType;
    }

    public Fan getFan() {
        return this.fan;
    }

    public void setFan(final Fan fan) {
        this.fan = fan;
    }

    public boolean isTeacherFanType() {
        return FanType.TEACHER.equals(fanType);
    }

    public boolean isParentFanType() {
        return FanType.PARENT.equals(fanType);
    }

    /**
     * Same strings as Fan.TEACHER_FAN_TYPE and Fan.PARENT_FAN_TYPE.
     */
    private interface FanType {
        String TEACHER = "Teacher";
        String PARENT = "Parent";
    }

    public boolean favedAsCurrentRole(final String roleId, final boolean isTeacher) {
        // Both the id and the kind must match. Example: roleId "7" against a record with fanId "7"
        // and fanType "Parent" gives true for a parent role and false for a teacher role.
        // StringUtils.equals treats two nulls as equal, so a null roleId matches a null fanId.
        if (isTeacher) {
            return StringUtils.equals(roleId, fanId) && isTeacherFanType();
        } else {
            return StringUtils.equals(roleId, fanId) && isParentFanType();
        }
    }

    public static boolean isFavedAsCurrentRole(final String roleId, final List<FavResource> favResources, final boolean isTeacher) {
        boolean isFaved = false;
        // A null or empty list gives false; the loop stops at the first matching record.
        if (CollectionUtils.isNotEmpty(favResources)) {
            for (FavResource resource : favResources) {
                if (resource.favedAsCurrentRole(roleId, isTeacher)) {
                    isFaved = true;
                    break;
                }
            }
        }
        return isFaved;
    }

    public static FavResource mockFavResourceForCurrentRole(final User loginedUser, final String roleId, final boolean isTeacher) {
        FavResource favResource = new FavResource();
        // Uses a fixed id, and the attached Fan carries only the user's display name, leaving its
        // roleId, fanType and fid null; a null loginedUser throws NullPointerException.
        favResource.setId("999999999999");
        favResource.setFanId(roleId);
        if (isTeacher)
            favResource.setFanType(FanType.TEACHER);
        else
            favResource.setFanType(FanType.PARENT);
        Fan fan = new Fan();
        fan.setDisplayName(loginedUser.getDisplayName());
        favResource.setFan(fan);
        return favResource;
    }
}
