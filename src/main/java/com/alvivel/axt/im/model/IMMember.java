/*
 * Represents one chat group member, parsed from JSON, stored in the AXTIMMember table and passed
 * between Android components as a Parcelable. Role checks on the roleType string drive the static
 * helpers. These filter teachers, or return teachers ahead of all other members with each part
 * ordered by name abbreviation, optionally dropping the current user. The abbreviation, the owning
 * group and the message list are held only in memory and travel through the Parcel.
 * getFakeMemberForGroup builds an unsaved member that stands in for a whole group.
 */
package com.alvivel.axt.im.model;

import android.os.Parcel;
import android.os.Parcelable;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.im.view.SearchDataModel;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.ISortableByFieldAbbr;
import com.alvivel.axt.model.Icon;
import com.alvivel.axt.utils.AxtCollectionUtil;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.google.common.collect.Lists;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@HostRootKey(rootKey = "im_member", collectionRootKey = "im_members")
@DatabaseTable(tableName = "AXTIMMember")
public class IMMember extends BaseModel<String> implements ISortableByFieldAbbr, SearchDataModel, Parcelable {
    public static final String FIELD_ICON = "icon";
    public static final String FIELD_CHAT_UID = "lean_cloud_uid";
    public static final String FIELD_DISPLAY_NAME = "display_name";
    public static final String FIELD_ROLE_TYPE = "role_type";
    public static final String FIELD_MOBILE_PHONE = "mobile_phone";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_ROLE_ID = "role_id";
    /**
     * Exact, case-sensitive values of roleType. A member whose roleType matches neither is treated
     * as a non-teacher by the sorting code below.
     */
    private static final String ROLE_TYPE_TEACHER = "Teacher";
    private static final String ROLE_TYPE_PARENT = "Parent";

    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;
    @SerializedName(FIELD_CHAT_UID)
    @DatabaseField(columnName = FIELD_CHAT_UID, dataType = DataType.STRING)
    private String chatUid;
    @SerializedName(FIELD_ROLE_TYPE)
    @DatabaseField(columnName = FIELD_ROLE_TYPE, dataType = DataType.STRING)
    private String roleType;
    @SerializedName(FIELD_ROLE_ID)
    @DatabaseField(columnName = FIELD_ROLE_ID, dataType = DataType.STRING)
    private String roleId;
    @DatabaseField(columnName = FIELD_ICON, persisterClass = AnyJsonType.class)
    private Icon icon;
    @SerializedName(FIELD_DISPLAY_NAME)
    @DatabaseField(columnName = FIELD_DISPLAY_NAME, dataType = DataType.STRING)
    private String displayName;
    @SerializedName(FIELD_MOBILE_PHONE)
    @DatabaseField(columnName = FIELD_MOBILE_PHONE, dataType = DataType.STRING)
    private String mobilePhone;
    @SerializedName(FIELD_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
    private String passportId;

    private String nameAbbr;
    private IMGroup imGroup;
    public List<AVIMMessage> messageList;

    public IMMember() {
    }

    /**
     * Reads fields in exactly the order writeToParcel writes them, and changing either method
     * without the other misaligns every later value. icon is a fresh Icon filled from the
     * parcelled map, so it is non-null after unparcelling.
     */
    public IMMember(Parcel in) {
        id = in.readString();
        chatUid = in.readString();
        roleType = in.readString();
        roleId = in.readString();
        icon = new Icon();
        in.readMap(icon, Icon.class.getClassLoader());
        displayName = in.readString();
        mobilePhone = in.readString();
        passportId = in.readString();
        nameAbbr = in.readString();
        imGroup = (IMGroup) in.readValue(IMGroup.class.getClassLoader());
        messageList = in.createTypedArrayList(AVIMMessage.CREATOR);
    }

    /**
     * Hands the ordering of the given list to AxtCollectionUtil.sortByNameAbbr.
     */
    public static void sortMemberByDisplayName(List<IMMember> imMembers) {
        AxtCollectionUtil.sortByNameAbbr(imMembers);
    }

    public static List<IMMember> sortMemberByRoleAndDisplayNameExcludeSelf(List<IMMember> imMembers) {
        return sortMemberByRoleAndDisplayName(imMembers, false);
    }

    public static List<IMMember> sortMemberByRoleAndDisplayNameIncludeSelf(List<IMMember> imMembers) {
        return sortMemberByRoleAndDisplayName(imMembers, true);
    }

    /**
     * Splits members into teachers and everyone else (parents and any other or null roleType),
     * orders each part with sortMemberByDisplayName, and returns a new list with all teachers
     * before all others. When isIncludeSelf is false, members for whom isCurrentUser is true are
     * dropped. For example, [parent B, teacher Z, teacher A as current user] with false gives
     * teachers [Z] and others [B], so the result is [Z, B]. The input list must be non-null.
     */
    public static List<IMMember> sortMemberByRoleAndDisplayName(List<IMMember> imMembers, boolean isIncludeSelf) {
        final List<IMMember> teacherMembers = Lists.newArrayList();
        final List<IMMember> parentMembers = Lists.newArrayList();
        for (IMMember imMember : imMembers) {
            if (!isIncludeSelf && imMember.isCurrentUser()) {
                continue;
            }

            if (imMember.isTeacherRole()) {
                teacherMembers.add(imMember);
            } else {
                parentMembers.add(imMember);
            }
        }
        sortMemberByDisplayName(teacherMembers);
        sortMemberByDisplayName(parentMembers);

        // Appending the others to the teacher list keeps teachers first without building a third
        // list.
        teacherMembers.addAll(parentMembers);
        return teacherMembers;
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getChatUid() {
        return chatUid;
    }

    public void setChatUid(String chatUid) {
        this.chatUid = chatUid;
    }

    public String getRoleType() {
        return roleType;
    }

    public void setRoleType(String roleType) {
        this.roleType = roleType;
    }

    public String getRoleId() {
        return roleId;
    }

    public void setRoleId(String roleId) {
        this.roleId = roleId;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    /**
     * Returns "" for null or empty, so callers can show or compare the name without a null check.
     */
    public String getDisplayName() {
        return StringUtils.isEmpty(displayName) ? "" : displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * StringUtils.equals is null-safe, so a missing roleType gives false rather than an exception.
     */
    public boolean isTeacherRole() {
        return StringUtils.equals(ROLE_TYPE_TEACHER, roleType);
    }

    public boolean isParentRole() {
        return StringUtils.equals(ROLE_TYPE_PARENT, roleType);
    }

    public String getPassportId() {
        return passportId;
    }

    public String getMobilePhone() {
        return StringUtils.isEmpty(mobilePhone) ? "" : mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public IMGroup getImGroup() {
        return imGroup;
    }

    public void setImGroup(IMGroup imGroup) {
        this.imGroup = imGroup;
    }


    /**
     * Returns the raw displayName, which may be null, unlike getDisplayName.
     */
    @Override
    public String getSortableField() {
        return displayName;
    }

    @Override
    public String getSortableAbbr() {
        return nameAbbr;
    }

    @Override
    public void setSortableAbbr(String abbr) {
        this.nameAbbr = abbr;
    }

    /**
     * A null or empty field yields a new list that is not stored, so adding to that result does
     * not change the member.
     */
    public List<AVIMMessage> getMessageList() {
        return CollectionUtils.isNotEmpty(messageList) ? messageList : new ArrayList<>();
    }

    public void setMessageList(List<AVIMMessage> messageList) {
        this.messageList = messageList;
    }

    /**
     * Compares this member's chatUid with the app's current uid using null-safe equality. If both
     * are null, the result is true. That case arises for the member built by getFakeMemberForGroup
     * when no current uid is set.
     */
    public boolean isCurrentUser() {
        return StringUtils.equals(AxtApplication.getCurrentLeanCloudUid(), chatUid);
    }

    /**
     * Builds an unsaved placeholder for the whole group. It copies the group's icon, uses the
     * group chat string as its name and links back to the group. It has no id, chatUid or
     * roleType, so isTeacherRole is false and it sorts with the non-teachers.
     */
    public static IMMember getFakeMemberForGroup(IMGroup imGroup) {
        IMMember groupMember = new IMMember();
        groupMember.setIcon(imGroup.getIcon());
        groupMember.setDisplayName(getContext().getString(R.string.group_chat_name));
        groupMember.setImGroup(imGroup);
        return groupMember;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(id);
        dest.writeString(chatUid);
        dest.writeString(roleType);
        dest.writeString(roleId);
        dest.writeMap(icon);
        dest.writeString(displayName);
        dest.writeString(mobilePhone);
        dest.writeString(passportId);
        dest.writeString(nameAbbr);
        dest.writeValue(imGroup);
        dest.writeTypedList(messageList);
    }

    public static final Parcelable.Creator<IMMember> CREATOR = new Creator<IMMember>() {
        @Override
        public IMMember createFromParcel(Parcel source) {
            return new IMMember(source);
        }

        @Override
        public IMMember[] newArray(int size) {
            return new IMMember[size];
        }
    };


    /**
     * Null or empty input gives an empty list. The literal-first equals keeps a null roleType from
     * throwing. Input order is kept and nothing is sorted.
     */
    public static List<IMMember> getTeachers(List<IMMember> imMembers) {
        List<IMMember> teacherMembers = new ArrayList<>();
        if (CollectionUtils.isNotEmpty(imMembers)) {
            for (IMMember imMember : imMembers) {
                if (ROLE_TYPE_TEACHER.equals(imMember.getRoleType())) {
                    teacherMembers.add(imMember);
                }
            }
        }
        return teacherMembers;
    }
}
