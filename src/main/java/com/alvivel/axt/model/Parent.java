/*
 * Represents a parent account: identity, contact details, gender, icon and linked children. It is
 * stored as an ORMLite row in AXTParent and filled by Gson from snake_case keys. Some fields
 * (children, fuzzyMobilePhone, childIds, thirdPartyAvatar) have no column, so they are never
 * written to the table and live only in memory or JSON. Instances come either from the empty
 * constructor, used by the libraries, or from ParentBuilder. Helpers resolve the icon URL, find a
 * child by passport id, pick a display name and copy the phone and display name from a User.
 */
package com.alvivel.axt.model;

import android.widget.ImageView;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.Validator;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.ImageUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "parents")
@HostRootKey(collectionRootKey = "parents", rootKey = "parent")
@DatabaseTable(tableName = "AXTParent")
public class Parent extends BaseModel<String> implements IThirdPartyRole{
    public static final String FIELD_USER_ID = "user_id";
    public static final String FIELD_IM_MEMBER_ID = "lean_cloud_uid";
    public static final String FIELD_MOBILE_PHONE = "mobile_phone";
    public static final String FIELD_FUZZY_MOBILE_PHONE = "fuzzy_mobile_phone";
    public static final String FIELD_DISPLAY_NAME = "display_name";
    public static final String FIELD_STATE_FINISHED = "state_finished";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_ICON = "icon";

    /**
     * Filled only by setChildren or the builder, never by the table; getStudentByStudentPassportId
     * iterates it, so it must be non-null before that call.
     */
    public List<Student> children;

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    /**
     * canBeNull = false makes the column NOT NULL, so saving a parent whose userId is null fails.
     */
    @SerializedName("user_id")
    @DatabaseField(columnName = Parent.FIELD_USER_ID, canBeNull = false, dataType = DataType.STRING)
    private String userId;

    @SerializedName("lean_cloud_uid")
    @DatabaseField(columnName = Parent.FIELD_IM_MEMBER_ID, dataType = DataType.STRING)
    private String leanCloudUid;

    @SerializedName("mobile_phone")
    @DatabaseField(columnName = Parent.FIELD_MOBILE_PHONE, dataType = DataType.STRING)
    public String mobilePhone;

    /**
     * Comes only from JSON; it has no column.
     */
    @SerializedName("fuzzy_mobile_phone")
    public String fuzzyMobilePhone;

    @SerializedName("display_name")
    @DatabaseField(columnName = Parent.FIELD_DISPLAY_NAME, dataType = DataType.STRING)
    public String displayName;

    /**
     * The column name is the literal "name"; getBindDisplayName falls back to a student title when
     * this field is empty.
     */
    @SerializedName("name")
    @DatabaseField(columnName = "name", dataType = DataType.STRING)
    public String name;

    /**
     * No dataType is given, so ORMLite derives the column type from the boolean field.
     */
    @SerializedName(FIELD_STATE_FINISHED)
    @DatabaseField(columnName = Parent.FIELD_STATE_FINISHED)
    private boolean stateFinished;

    @SerializedName(FIELD_GENDER)
    @DatabaseField(columnName = Parent.FIELD_GENDER, dataType = DataType.STRING)
    public String gender;

    @SerializedName("email")
    @DatabaseField(columnName = "email", dataType = DataType.STRING)
    public String email;

    /**
     * Stored in a single column through the AnyJsonType persister; getIconUrl reads a size from
     * it.
     */
    @SerializedName(FIELD_ICON)
    @DatabaseField(columnName = Parent.FIELD_ICON, persisterClass = AnyJsonType.class)
    private Icon icon;

    /**
     * Holds only child ids from child_ids; the Student objects themselves are in children, and
     * neither is stored in the table.
     */
    @PropertyNameInRootDto(name = "children", isModelAttribute = true)
    @SerializedName("child_ids")
    private List<String> childIds;

    @SerializedName("third_party_avatar")
    private String thirdPartyAvatar;

    /**
     * ORMLite needs a no-argument constructor to build objects from rows.
     */
    public Parent() {

    }

    /**
     * Copies only the builder's fields; leanCloudUid, mobilePhone, displayName, icon and childIds
     * stay null. children takes the builder's list reference as is.
     */
    private Parent(ParentBuilder builder) {
        this.id = builder.id;
        this.userId = builder.userId;
        this.name = builder.name;
        this.stateFinished = builder.stateFinished;
        this.gender = builder.gender;
        this.email = builder.email;
        this.children = builder.students;
    }

    public static boolean isValidEmailAddress(String email) {
        return Validator.isEmail(email);
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Returns null when there is no icon; otherwise returns the 120x120 photo URL.
     */
    public String getIconUrl() {
        if (icon == null) {
            return null;
        }
        return icon.getPhoto120x120();
    }

    /**
     * When the URL is null nothing is loaded, so the ImageView keeps whatever it showed before.
     */
    public void loadIconUrl(ImageView imageView) {
        if (getIconUrl() != null) {
            ImageUtil.loadToImageView(getIconUrl(), imageView);
        }
    }

    /**
     * Linear scan that returns the first child whose passport id matches, or null if none does;
     * passportId must be non-null because equals is called on it.
     */
    public Student getStudentByStudentPassportId(String passportId) {
        for (Student student : getChildren()) {
            if (passportId.equals(student.getPassportId())) {
                return student;
            }
        }
        return null;
    }

    public List<Student> getChildren() {
        return children;
    }

    public void setChildren(List<Student> children) {
        this.children = children;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        this.gender = gender;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * A null or empty name falls back to the relative title of the student that StudentManager
     * finds by pid. That lookup is used directly, so pid must name a known student. Example: a
     * name of "" returns the student's relative title, and a name of "Li" returns "Li".
     */
    public String getBindDisplayName(String pid) {
        if (StringUtils.isEmpty(name)) {
            return StudentManager.getInstance().getByPid(pid).getRelativeTitle();
        }
        return name;
    }


    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public boolean isStateFinished() {
        return stateFinished;
    }

    public void setStateFinished(boolean stateFinished) {
        this.stateFinished = stateFinished;
    }

    public List<String> getChildIds() {
        return childIds;
    }

    public void setChildIds(List<String> childIds) {
        this.childIds = childIds;
    }

    public Icon getIcon() {
        return icon;
    }

    public void setIcon(Icon icon) {
        this.icon = icon;
    }

    public String getFuzzyMobilePhone() {
        return fuzzyMobilePhone;
    }

    public void setFuzzyMobilePhone(String fuzzyMobilePhone) {
        this.fuzzyMobilePhone = fuzzyMobilePhone;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getDisplayName() {
        return displayName;
    }

    public void setDisplayName(String displayName) {
        this.displayName = displayName;
    }

    /**
     * Comes only from JSON under third_party_avatar; it has no column.
     */
    @Override
    public String getThirdPartyAvatar() {
        return thirdPartyAvatar;
    }



    public void setThirdPartyAvatar(String thirdPartyAvatar) {
        this.thirdPartyAvatar = thirdPartyAvatar;
    }

    public String getLeanCloudUid() {
        return leanCloudUid;
    }

    public void setLeanCloudUid(String leanCloudUid) {
        this.leanCloudUid = leanCloudUid;
    }

    /**
     * The stored parent row with what only its user holds: the mobile phone and display name.
     */
    public static Parent completeParent(Parent parent, User user) {
        // Changes and returns the same instance, so every holder of parent sees the new values;
        // nothing is saved to the table here.
        parent.setMobilePhone(user.getMobilePhone());
        parent.setDisplayName(user.getDisplayName());
        return parent;
    }

    /**
     * Takes id, userId and name up front; gender, email and students default to null and
     * stateFinished to false. Each build creates a new Parent, but all of them share the same
     * students list.
     */
    public static class ParentBuilder {
        private String id;
        private String userId;
        private String name;
        private String gender;
        private String email;
        private boolean stateFinished;
        private List<Student> students;

        public ParentBuilder(String id, String userId, String name) {
            this.id = id;
            this.userId = userId;
            this.name = name;
        }

        public ParentBuilder gender(String gender) {
            this.gender = gender;

            return this;
        }

        public ParentBuilder stateFinished(boolean stateFinished) {
            this.stateFinished = stateFinished;
            return this;
        }

        public ParentBuilder email(String email) {
            this.email = email;
            return this;
        }

        public ParentBuilder students(List<Student> students) {
            this.students = students;
            return this;
        }

        public Parent build() {
            return new Parent(this);
        }
    }


}
