/*
 * Holds one chat group record that Gson parses from JSON and ORMLite stores in the AXTIMGroup
 * table. Each column name and JSON key comes from the same FIELD_ constant. Only the member ids
 * are persisted. The IMMember objects in imMembers are kept in memory and must be supplied through
 * setImMembers. The list getters never return null, and the state string is checked against three
 * fixed values to tell whether the group is off, on or closed.
 */
package com.alvivel.axt.im.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.Icon;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@HostRootKey(rootKey = "im_group", collectionRootKey = "im_groups")
@DatabaseTable(tableName = "AXTIMGroup")
public class IMGroup extends BaseModel<String> implements SearchDataModel {
    public static final String FIELD_ICON = "icon";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_IM_GROUP_ID = "lean_cloud_gid";
    public static final String FIELD_IM_MEMBER_IDS = "im_member_ids";
    public static final String FIELD_IS_CLAZZ_OUTDATED = "is_clazz_outdated";
    public static final String FIELD_CREATED_AT = "created_at";
    public static final String FIELD_MASTER_UID = "master_uid";
    public static final String FIELD_STATE = "state";

    /**
     * Values that isGroupOff, isGroupOn and isGroupClosed compare state against, case-sensitively.
     * Any other value, including null, makes all three checks false.
     */
    private static final String GROUP_STATE_OFF = "off";
    private static final String GROUP_STATE_ON = "on";
    private static final String GROUP_STATE_CLOSED = "closed";


    /**
     * Primary key of the AXTIMGroup table, returned by getId for BaseModel.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_CLAZZ_ID)
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    private String clazzId;

    @SerializedName(FIELD_IM_GROUP_ID)
    @DatabaseField(columnName = FIELD_IM_GROUP_ID, dataType = DataType.STRING)
    private String imGid;

    @DatabaseField(columnName = FIELD_STATE, dataType = DataType.STRING)
    private String state;


    @SerializedName(FIELD_IS_CLAZZ_OUTDATED)
    @DatabaseField(columnName = FIELD_IS_CLAZZ_OUTDATED, dataType = DataType.BOOLEAN)
    private boolean isClazzOutDated;

    /**
     * Stored through the AnyJsonType persister rather than a built-in DataType, as the member id
     * list below is.
     */
    @DatabaseField(columnName = FIELD_ICON, persisterClass = AnyJsonType.class)
    private Icon icon;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @ExtractFrom(classType = IMMember.class, fromKey = "im_members", toProperty = "imMembers")
    @SerializedName(FIELD_IM_MEMBER_IDS)
    @DatabaseField(columnName = FIELD_IM_MEMBER_IDS, persisterClass = AnyJsonType.class)
    private List<String> imMemberIds;

    @SerializedName(FIELD_CREATED_AT)
    @DatabaseField(columnName = FIELD_CREATED_AT, dataType = DataType.STRING)
    private String createdAt;

    @SerializedName(FIELD_MASTER_UID)
    @DatabaseField(columnName = FIELD_MASTER_UID, dataType = DataType.STRING)
    private String masterUid;

    private List<IMMember> imMembers;

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getImGid() {
        return imGid;
    }

    public void setImGid(String imGid) {
        this.imGid = imGid;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public boolean isClazzOutDated() {
        return isClazzOutDated;
    }

    public void setClazzOutDated(boolean clazzOutDated) {
        isClazzOutDated = clazzOutDated;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Replaces a null or empty list with a new ArrayList stored in the field. The result is
     * therefore never null, and additions made through it are kept. An empty list passed to
     * setImMemberIds is swapped for a different instance on the next call.
     */
    public List<String> getImMemberIds() {
        if (CollectionUtils.isEmpty(imMemberIds)) {
            imMemberIds = new ArrayList<>();
        }
        return imMemberIds;
    }

    public void setImMemberIds(List<String> imMemberIds) {
        this.imMemberIds = imMemberIds;
    }

    /**
     * Unlike getImMemberIds, a null field yields a new list that is not stored, so adding to that
     * result does not change the group.
     */
    public List<IMMember> getImMembers() {
        return imMembers == null ? new ArrayList<>() : imMembers;
    }

    public void setImMembers(List<IMMember> imMembers) {
        this.imMembers = imMembers;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getMasterUid() {
        return masterUid;
    }

    public void setMasterUid(String masterUid) {
        this.masterUid = masterUid;
    }

    public boolean isGroupOff() {
        return StringUtils.equals(GROUP_STATE_OFF, state);
    }

    public boolean isGroupOn() {
        return StringUtils.equals(GROUP_STATE_ON, state);
    }

    public boolean isGroupClosed() {
        return StringUtils.equals(GROUP_STATE_CLOSED, state);
    }

    /**
     * Builds a label from the name and the id count. For example, name "A" with three ids gives
     * "A(3)". The count goes through getImMemberIds, so a null id list counts as 0.
     */
    public String groupNameAndMembersSize() {
        return name + "(" + getImMemberIds().size() + ")";
    }
}
