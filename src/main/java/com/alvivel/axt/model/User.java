/*
 * Maps a user record to the AXTUser table and to JSON, where the user sits under "user" in single
 * responses and under "users" in lists. It also holds static helpers for the signed-in session.
 * setCurrentUserSession takes the user from a UserDTO, calls the database reset check, then
 * BaseAuth.encodeUser, then stores the DTO through UserManager, in that order. The secure-token
 * helpers encrypt and decrypt with one shared key from AxtApplication. getDisplayName falls back
 * to a label built from linked parent and student records when the user has no name.
 */
package com.alvivel.axt.model;

import android.content.Context;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.CryptoUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.AxtDataBaseHelper;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.alvivel.axt.ext.app.data.local.StudentManager;
import com.alvivel.axt.ext.app.data.local.TeacherManager;
import com.alvivel.axt.ext.app.data.local.UserManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.model.dto.UserDTO;
import com.alvivel.axt.subscriber.server.auth.BaseAuth;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.jsoup.helper.StringUtil;

@HostRootKey(collectionRootKey = "users", rootKey = "user")
@DatabaseTable(tableName = "AXTUser")
@RouteInfo(path = "users")
public class User extends BaseModel<String> implements Serializable, IDisplayModel {

    private static final long serialVersionUID = 1L;

    /**
     * isTempUser compares the id against this value.
     */
    private static final String TEMP_USER_ID = "-1";

    /**
     * The constants that are used as annotation values name both the ORMLite column and the JSON
     * key, so mobile_phone and state_finished share one name in storage and in JSON.
     */
    public static final String FIELD_NAME = "name";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_EMAIL = "email";
    public static final String FIELD_MOBILE_PHONE = "mobile_phone";
    public static final String FIELD_SECURE_TOKEN = "secure_token";
    public static final String FIELD_FLUSH_DATA_DATE = "flush_data_date";
    public static final String FIELD_HAS_PASSWORD = "has_password";
    public static final String FIELD_SRATE_FINISHED = "state_finished";

    /**
     * setGender stores only these two values, so isMale and isFemale cover every gender a setter
     * has written.
     */
    public static String GenderMale = "1";

    public static String GenderFemale = "2";

    /**
     * The string id is the table's primary key.
     */
    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id;

    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    /**
     * No columnName is given, so ORMLite uses the field name secure_token as the column.
     */
    @SuppressWarnings("checkstyle:ConstantName")
    @DatabaseField(dataType = DataType.STRING)
    public String secure_token;

    @DatabaseField(columnName = FIELD_GENDER, dataType = DataType.STRING)
    private String gender;

    @DatabaseField(columnName = FIELD_EMAIL, dataType = DataType.STRING)
    private String email;

    @DatabaseField(columnName = FIELD_MOBILE_PHONE, dataType = DataType.STRING)
    @SerializedName(FIELD_MOBILE_PHONE)
    private String mobilePhone;

    @SerializedName(FIELD_SRATE_FINISHED)
    @DatabaseField(columnName = FIELD_SRATE_FINISHED, dataType = DataType.BOOLEAN)
    private boolean stateFinished;

    /**
     * encode and decode both read this key, so a token decodes only with the same key it was
     * encoded with.
     */
    private static String getSecureKey() {
        return AxtApplication.ckey;
    }

    /**
     * Returns an empty string if decryption throws; the stack trace is printed and no exception
     * reaches the caller.
     */
    public static String decodeSecureToken(String secureToken) {
        String decodeStr = "";
        try {
            decodeStr = CryptoUtil.AES.decrypt(getSecureKey(), secureToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return decodeStr;
    }

    /**
     * Returns an empty string if encryption throws, the same fallback as decodeSecureToken.
     */
    public static String encodeSecureToken(String secureToken) {
        String encodeToken = "";
        try {
            encodeToken = CryptoUtil.AES.encrypt(getSecureKey(), secureToken);
        } catch (Exception e) {
            e.printStackTrace();
        }
        return encodeToken;
    }

    /**
     * Maps a user id to the teacher record's id through TeacherManager.
     */
    public static String getTecherId(String userId) {
        return TeacherManager.getInstance().getIdByUserId(userId);
    }

    public static String getParentId(String userId) {
        return ParentManager.getInstance().getIdByUserId(userId);
    }

    /**
     * Copies name, gender, email and finished state from the parent into the given user and
     * returns that same instance; id and mobile phone stay as they were.
     */
    public static User updateSessionUserWithParent(User user, Parent parent){
        user.setName(parent.name);
        user.setGender(parent.gender);
        user.setEmail(parent.email);
        user.setStateFinished(parent.isStateFinished());
        return user;
    }

    public static void setCurrentUserSession(UserDTO userDTO) {
        User user = userDTO.getUser();
        AxtDataBaseHelper.resetDatabaseIfNecessary(user);
        BaseAuth.encodeUser(user);
        UserManager.getInstance().createUserWithAdditionInfo(userDTO);
    }

    /**
     * This field and hasPassword have no DatabaseField, so they come only from JSON and are not
     * stored in the table.
     */
    @SerializedName("flush_data_date")
    private String flushDataDate;

    @SerializedName("has_password")
    private boolean hasPassword;

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return "[user]-> id:" + this.id + ",name:" + this.name + ",gender:" + this.gender + ",email:" + this.email
                + ",mobile_phone:" + this.mobilePhone + ",secure_token:" + this.secure_token;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getGender() {
        return gender;
    }

    public void setGender(String gender) {
        // Any value other than GenderMale becomes GenderFemale: "1" stays "1", while "3" or null
        // becomes "2".
        this.gender = User.GenderMale.equals(gender) ? User.GenderMale : User.GenderFemale;
    }

    /**
     * Any gender that is not male, including null from the database, gets the female label.
     */
    public String getGenderStr() {
        return isMale() ? getContext().getString(R.string.male) : getContext().getString(R.string.female);
    }

    public boolean isFemale() {
        return User.GenderFemale.equals(getGender());
    }

    public boolean isMale() {
        return User.GenderMale.equals(getGender());
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public boolean isStateFinished() {
        return stateFinished;
    }

    public void setStateFinished(boolean stateFinished) {
        this.stateFinished = stateFinished;
    }

    /**
     * Gives 1 for male and 2 for anything else, the same split that setGender uses.
     */
    public int getRelation() {
        return User.GenderMale.equals(this.getGender()) ? 1 : 2;
    }

    public String getFlushDataDate() {
        return flushDataDate;
    }

    public void setFlushDataDate(String flushDataDate) {
        this.flushDataDate = flushDataDate;
    }

    public boolean isHasPassword() {
        return hasPassword;
    }

    public void setHasPassword(boolean hasPassword) {
        this.hasPassword = hasPassword;
    }

    @Override
    public String getDisplayAvatarUrl() {
        return "";
    }

    @Override
    public String getDisplayName() {
        // A non-blank name wins. Otherwise the code looks for a label built from the current
        // role's linked students.
        if (!StringUtil.isBlank(name)) {
            return name;
        }
        // The lookup uses AxtApplication's current user role id, not this object's id.
        List<ParentStudent> byParentId = ParentStudentManager.getInstance()
                .getByParentId(AxtApplication.getCurrentUserRoleId());
        if (CollectionUtils.isNotEmpty(byParentId)) {
            // Only the first link is used. Its passport id selects the student.
            Student bySid = StudentManager.getInstance().getByPid(byParentId.get(0).getPassportId());
            if (bySid == null) {
                return name;
            }
            // join with no separator puts the student's display name directly before the parent
            // string resource.
            return StringUtils.join(new String[]{bySid.getDisplayName(), getContext().getString(R.string.parent)});
        }
        return name;
    }

    public boolean isTempUser() {
        // This is true only when the id is exactly "-1". A null id gives false.
        return StringUtils.equals(TEMP_USER_ID, this.id);
    }

    public boolean isBindMobile() {
        // A null, empty or whitespace-only phone counts as not bound.
        return StringUtils.isNotBlank(this.mobilePhone);
    }
}
