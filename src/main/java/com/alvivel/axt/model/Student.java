/*
 * A student record that ORMLite stores in the AXTStudent table and Gson reads from and writes to
 * JSON, keyed on passportId. Besides plain accessors, it derives display data: a name chosen by a
 * language preference, avatar URLs picked by size, parent titles, visa labels, VIP icon codes and
 * days left on visas. The visa-type code from getStudentVisaType feeds setVipLevel, getVipIcon and
 * getVipBigIcon, so these stay in step through one mapping. Several methods read localized strings
 * through getContext(). The two add-on sorting methods reorder the addOnVisas list in place, so
 * the order other callers see depends on which sort ran last.
 */
package com.alvivel.axt.model;

import android.view.View;
import android.widget.ImageView;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.TimeDisplayUtil;
import com.google.common.base.Objects;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;
import org.joda.time.DateTime;

/**
 * The ORMLite table name is fixed here, and HostRootKey gives "children" as the key for a
 * collection and "child" as the key for a single object.
 */
@RouteInfo(path = "children")
@HostRootKey(collectionRootKey = "children", rootKey = "child")
@DatabaseTable(tableName = "AXTStudent")
public class Student extends BaseModel<String> implements Serializable, IPassportIdModel, IDisplayModel, ISortableByFieldAbbr {

    private static final long serialVersionUID = 1L;

    /**
     * Gender codes. setGender keeps only these two values, while the raw field, filled by Gson or
     * ORMLite, may hold anything.
     */
    public static final String MALE = "M";
    public static final String FEMALE = "F";
    /**
     * Relation codes kept as strings. FATHER below is an unrelated int that also happens to be 1.
     */
    public static final String RELATION_FATHER = "1";
    public static final String RELATION_MOTHER = "2";
    public static final String RELATION_OTHERS = "3";
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_CHINESE_NAME = "chinese_name";
    public static final String FIELD_ENGLISH_NAME = "english_name";
    public static final String FIELD_NAME = "name";
    public static final String FIELD_GENDER = "gender";
    public static final String FIELD_BIRTH_DATE = "birth_date";
    public static final String FIELD_GUIDE_FINISHED = "guide_finished";
    public static final String FIELD_ICON_ID = "icon_id";
    public static final String FIELD_AVATOR = "avatar";
    public static final String FIELD_CLAZZ_IDS = "clazz_ids";
    public static final String FIELD_WITH_CREATE = "with_create";
    public static final String FIELD_JOIN_DATE = "join_date";
    public static final String FIELD_INIT_PASSWORD = "init_password";
    public static final String FIELD_PARENT_BINDED = "parent_binded";
    public static final String FIELD_RELATION_SHIP = "relation_type";
    public static final String FIELD_PARENT_IDS = "parent_ids";
    public static final String FIELD_ADD_ON_VISA_IDS = "add_on_visa_ids";
    public static final String FIELD_VISA_TYPE = "visa_type";
    public static final String FIELD_REMAINING_TRIAL_TIMES = "remaining_trial_times";
    public static final String FIELD_VISA_EXPIRED_DATE = "visa_expired_date";
    public static final String FIELD_MOBILE_PHONE = "mobile_phone";
    public static final String FIELD_MASKED_MOBILE_PHONE = "masked_mobile_phone";
    public static final String FIELD_UUID = "uuid";

    /**
     * Sentinel that getVipIcon returns when no small VIP drawable applies. It is not a resource
     * id.
     */
    public static final int EMPTY_VIP_ICON = -99;
    public static final int FATHER = 1;
    /**
     * Age that getAge returns when birthDate is blank.
     */
    public static final int DEFAULT_AGE = 3;
    /**
     * Character cap used by getTruncateName.
     */
    private static final int LIMITED_DISPLAY_NAME_LENGTH = 3;
    /**
     * Character cap used by getParentDefaultDisplayName.
     */
    private static final int PARENT_NAME_LENGTH_LIMITED = 8;

    /**
     * Keys into the avatar map, tried in different orders by getMinPhoto and getPhoto120x120.
     */
    private static final String KEY_60X60 = "60x60";
    private static final String KEY_120X120 = "120x120";
    private static final String KEY_180X180 = "180x180";
    private static final String ORIGIN = "origin";

    /**
     * Primary key of the table. equals, hashCode, getId and getPassportId all rely on it.
     */
    @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING, id = true)
    @SerializedName(FIELD_PASSPORT_ID)
    private String passportId;

    @DatabaseField(columnName = FIELD_CHINESE_NAME, dataType = DataType.STRING)
    @SerializedName(FIELD_CHINESE_NAME)
    private String chineseName;

    @DatabaseField(columnName = FIELD_ENGLISH_NAME, dataType = DataType.STRING)
    @SerializedName(FIELD_ENGLISH_NAME)
    private String englishName;

    @DatabaseField(columnName = FIELD_GENDER, dataType = DataType.STRING)
    @SerializedName(FIELD_GENDER)
    private String gender;

    @DatabaseField(columnName = FIELD_BIRTH_DATE, dataType = DataType.STRING)
    @SerializedName(FIELD_BIRTH_DATE)
    private String birthDate;

    /**
     * There is no SerializedName here, so Gson uses the field name, which matches the column name
     * anyway.
     */
    @DatabaseField(columnName = FIELD_UUID, dataType = DataType.STRING)
    private String uuid;

    @DatabaseField(columnName = FIELD_ICON_ID, dataType = DataType.STRING)
    @SerializedName(FIELD_ICON_ID)
    private String iconId;

    @DatabaseField(columnName = FIELD_GUIDE_FINISHED, dataType = DataType.BOOLEAN)
    @SerializedName(FIELD_GUIDE_FINISHED)
    private boolean guideFinished;

    /**
     * Maps a size key such as "120x120" to a URL. It is stored as one JSON column through
     * AnyJsonType.
     */
    @SerializedName(FIELD_AVATOR)
    @DatabaseField(columnName = FIELD_AVATOR, persisterClass = AnyJsonType.class)
    private Map<String, String> avatar;

    /**
     * Raw relation code. Read it through getRelationType, which turns null into the father code.
     */
    @DatabaseField(columnName = FIELD_RELATION_SHIP, dataType = DataType.STRING)
    @SerializedName(FIELD_RELATION_SHIP)
    private String relationType;

    /**
     * Has no DatabaseField, so ORMLite does not store it. It is set only through setIcon.
     */
    private Resource icon;

    @SerializedName(FIELD_INIT_PASSWORD)
    @DatabaseField(columnName = FIELD_INIT_PASSWORD, dataType = DataType.STRING)
    private String initPassword;

    @SerializedName(FIELD_PARENT_BINDED)
    @DatabaseField(columnName = FIELD_PARENT_BINDED, dataType = DataType.BOOLEAN)
    @Deprecated
    private boolean parentBinded;

    @SerializedName(FIELD_WITH_CREATE)
    @DatabaseField(columnName = FIELD_WITH_CREATE, dataType = DataType.BOOLEAN)
    private boolean isWithCreate;

    @SerializedName(FIELD_JOIN_DATE)
    @DatabaseField(columnName = FIELD_JOIN_DATE, dataType = DataType.STRING)
    private String joinDate;

    /**
     * Only the ids are stored. The ExtractFrom annotation pairs them with the unpersisted clazzs
     * list below, which isDQYW walks.
     */
    @DatabaseField(columnName = FIELD_CLAZZ_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = Clazz.class, fromKey = "clazzs", toProperty = "clazzs")
    @SerializedName(FIELD_CLAZZ_IDS)
    private List<String> clazzIds;

    private List<Clazz> clazzs;

    /**
     * These three have no DatabaseField or SerializedName. ORMLite skips them, and they live only
     * in memory. nameAbbrLetter also backs getSortableAbbr and setSortableAbbr.
     */
    private String qrCode;
    private String nameAbbrLetter;
    private int rank;

    @DatabaseField(columnName = FIELD_VISA_TYPE, dataType = DataType.STRING)
    @SerializedName(FIELD_VISA_TYPE)
    private String visaType;

    @SerializedName(FIELD_REMAINING_TRIAL_TIMES)
    @DatabaseField(columnName = FIELD_REMAINING_TRIAL_TIMES, dataType = DataType.INTEGER)
    private int remainingTrialTimes;

    @SerializedName(FIELD_VISA_EXPIRED_DATE)
    @DatabaseField(columnName = FIELD_VISA_EXPIRED_DATE, dataType = DataType.STRING)
    private String visaExpiredDate;

    /**
     * Same pattern as clazzIds: the ids are stored, and the matching Parent objects go into the
     * unpersisted parents list.
     */
    @SerializedName(FIELD_PARENT_IDS)
    @DatabaseField(columnName = FIELD_PARENT_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = Parent.class, fromKey = "parents", toProperty = "parents")
    private List<String> parentIds;

    private List<Parent> parents;

    /**
     * Same pattern again for add-on visas. The objects land in addOnVisas, which the sorting and
     * day-count methods use.
     */
    @SerializedName(FIELD_ADD_ON_VISA_IDS)
    @DatabaseField(columnName = FIELD_ADD_ON_VISA_IDS, persisterClass = AnyJsonType.class)
    @ExtractFrom(classType = AddOnVisa.class, fromKey = "add_on_visas", toProperty = "addOnVisas")
    private List<String> addOnVisaIds;

    private List<AddOnVisa> addOnVisas;

    @SerializedName(FIELD_MOBILE_PHONE)
    @DatabaseField(columnName = FIELD_MOBILE_PHONE, dataType = DataType.STRING)
    private String mobilePhone;

    @SerializedName(FIELD_MASKED_MOBILE_PHONE)
    @DatabaseField(columnName = FIELD_MASKED_MOBILE_PHONE, dataType = DataType.STRING)
    private String maskedMobilePhone;

    @SerializedName(FIELD_NAME)
    @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
    private String name;

    @Override
    public String getId() {
        return passportId;
    }

    public String getEnglishName() {
        return englishName;
    }

    public void setEnglishName(String englishName) {
        this.englishName = englishName;
    }

    @Deprecated
    public boolean isParentBinded() {
        return parentBinded;
    }

    @Deprecated
    public void setParentBinded(boolean parentBinded) {
        this.parentBinded = parentBinded;
    }

    public static boolean isMale(String gender) {
        return MALE.equals(gender);
    }

    /**
     * Turns the code from getStudentVisaType into an icon. Codes 1 to 4 show a colored icon, 5
     * shows the icon_vip_null drawable, and 0 or any other value hides the view with GONE so it
     * takes no layout space.
     */
    public static void setVipLevel(ImageView iv, int studentVisaType) {
        switch (studentVisaType) {
            case 1:
                iv.setImageResource(R.drawable.icon_vip_red);
                ViewUtil.setVisible(iv);
                break;
            case 2:
                iv.setImageResource(R.drawable.icon_vip_yellow);
                ViewUtil.setVisible(iv);
                break;
            case 3:
                iv.setImageResource(R.drawable.icon_vip_blue);
                ViewUtil.setVisible(iv);
                break;
            case 4:
                iv.setImageResource(R.drawable.icon_vip3_yellow);
                ViewUtil.setVisible(iv);
                break;
            case 5:
                iv.setImageResource(R.drawable.icon_vip_null);
                ViewUtil.setVisible(iv);
                break;
            default:
                iv.setVisibility(View.GONE);
        }
    }

    /**
     * Returns a new list even when the input is null or empty. Students are kept in input order,
     * and a null passportId is copied as null.
     */
    public static List<String> getPidsByStudents(List<Student> searchStudents) {
        List<String> pids = new ArrayList<String>();
        if (CollectionUtils.isNotEmpty(searchStudents)) {
            for (Student student : searchStudents) {
                pids.add(student.getPassportId());
            }
        }
        return pids;
    }

    /**
     * Linear scan that stops at the first match. The list must not be null, and each student
     * checked must have a non-null passportId, because equals is called on the student's id and
     * not on the argument.
     */
    public static boolean isContaintStudent(List<Student> students, String passportId) {
        boolean containt = false;
        for (Student student : students) {
            if (student.getPassportId().equals(passportId)) {
                containt = true;
                break;
            }
        }
        return containt;
    }

    /**
     * Builds a Student with only passportId set. That is enough for equals and hashCode, so the
     * result can serve as a lookup key in collections.
     */
    public static Student createStudent(String pid) {
        Student student = new Student();
        student.setPassportId(pid);
        return student;
    }

    public String getQrCode() {
        return qrCode;
    }

    public void setQrCode(String qrCode) {
        this.qrCode = qrCode;
    }

    @Override
    public String getDisplayAvatarUrl() {
        return this.getPhoto120x120();
    }

    /**
     * Picks the first non-empty value from a fallback chain. The English-name setting only swaps
     * the first two entries. For example, with the setting on, englishName null and chineseName
     * "小明", the result is "小明". If every field is empty, the result is "" and never null. A raw
     * mobilePhone is shown only after getFuzzyPhoneNum masks it.
     */
    @Override
    public String getDisplayName() {
        if (AxtApplication.isDisplayStudentEnglishName()) {
            if (!Strings.isNullOrEmpty(englishName)) {
                return englishName;
            } else if (!Strings.isNullOrEmpty(chineseName)) {
                return chineseName;
            } else if (!Strings.isNullOrEmpty(name)) {
                return name;
            } else if (!Strings.isNullOrEmpty(this.getMaskedMobilePhone())) {
                return this.getMaskedMobilePhone();
            } else if (!Strings.isNullOrEmpty(mobilePhone)) {
                return getFuzzyPhoneNum();
            } else {
                return "";
            }
        } else {
            if (!Strings.isNullOrEmpty(chineseName)) {
                return chineseName;
            } else if (!Strings.isNullOrEmpty(englishName)) {
                return englishName;
            } else if (!Strings.isNullOrEmpty(name)) {
                return name;
            } else if (!Strings.isNullOrEmpty(this.getMaskedMobilePhone())) {
                return this.getMaskedMobilePhone();
            } else if (!Strings.isNullOrEmpty(mobilePhone)) {
                return getFuzzyPhoneNum();
            } else {
                return "";
            }
        }
    }

    /**
     * Two Students are equal when their passportIds are equal. Guava's Objects.equal treats two
     * null ids as equal, and instanceof lets subclasses compare equal too.
     */
    @Override
    public boolean equals(Object anObject) {
        if (this == anObject) {
            return true;
        }
        if (anObject instanceof Student) {
            return Objects.equal(((Student) anObject).getPassportId(), this.passportId);
        }
        return false;
    }

    /**
     * Requires passportId to be a decimal string that fits in an int. A null or non-numeric id
     * makes Integer.valueOf throw instead of returning a hash.
     */
    @Override
    public int hashCode() {
        return Integer.valueOf(this.passportId);
    }

    /**
     * Sorting follows getDisplayName, so the order changes when the English-name setting changes.
     */
    @Override
    public String getSortableField() {
        return getDisplayName();
    }

    @Override
    public String getSortableAbbr() {
        return nameAbbrLetter;
    }

    @Override
    public void setSortableAbbr(String abbr) {
        this.nameAbbrLetter = abbr;
    }

    public List<Clazz> getClazzs() {
        return clazzs;
    }

    public void setClazzs(List<Clazz> clazzs) {
        this.clazzs = clazzs;
    }

    public String getVisaType() {
        return visaType;
    }

    public void setVisaType(String visaType) {
        this.visaType = visaType;
    }

    public int getRemainingTrialTimes() {
        return remainingTrialTimes;
    }

    public void setRemainingTrialTimes(int remainingTrialTimes) {
        this.remainingTrialTimes = remainingTrialTimes;
    }

    public String getVisaExpiredDate() {
        return visaExpiredDate;
    }

    public void setVisaExpiredDate(String visaExpiredDate) {
        this.visaExpiredDate = visaExpiredDate;
    }

    public int getRank() {
        return rank;
    }

    public void setRank(int rank) {
        this.rank = rank;
    }

    public boolean isMale() {
        return isMale(gender);
    }

    @Override
    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String pid) {
        this.passportId = pid;
    }

    public String getChineseName() {
        return chineseName;
    }

    /**
     * Stores the argument as the Chinese name with no checks.
     */
    public void setChineseName(String xueSheng) {
        this.chineseName = xueSheng;
    }

    public String getGender() {
        return gender;
    }

    /**
     * Normalizes to the two codes. Anything other than "M", including null or a lowercase "m", is
     * stored as FEMALE.
     */
    public void setGender(String gender) {
        if (MALE.equals(gender)) {
            this.gender = MALE;
        } else {
            this.gender = FEMALE;
        }
    }

    /**
     * An unset relation reads as father. After setRelationType runs, the field is never null.
     */
    public String getRelationType() {
        return relationType == null ? RELATION_FATHER : relationType;
    }

    /**
     * Normalizes to the three codes. Any value other than "1" or "2", including null, becomes
     * RELATION_OTHERS.
     */
    public void setRelationType(String relationType) {
        if (RELATION_FATHER.equals(relationType)) {
            this.relationType = RELATION_FATHER;
        } else if (RELATION_MOTHER.equals(relationType)) {
            this.relationType = RELATION_MOTHER;
        } else {
            this.relationType = RELATION_OTHERS;
        }
    }

    public boolean isFatherRelation() {
        return RELATION_FATHER.equals(getRelationType());
    }

    public boolean isMotherRelation() {
        return RELATION_MOTHER.equals(getRelationType());
    }

    /**
     * Only null and "" become "". A whitespace-only value is returned as is, whereas getAge treats
     * it as blank and falls back to DEFAULT_AGE.
     */
    public String getBirthDate() {
        if (StringUtils.isEmpty(birthDate)) {
            return "";
        }
        return birthDate;
    }

    public void setBirthDate(String birthDate) {
        this.birthDate = birthDate;
    }

    public boolean isGuideFinished() {
        return guideFinished;
    }

    public void setGuideFinished(boolean guideFinished) {
        this.guideFinished = guideFinished;
    }

    public String getIconId() {
        return iconId;
    }

    public void setIconId(String iconId) {
        this.iconId = iconId;
    }

    public Map<String, String> getAvatar() {
        return avatar;
    }

    public void setAvatar(Map<String, String> avatar) {
        this.avatar = avatar;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    /**
     * Direct lookups with no fallback. The avatar map must be set, or getAvatar() returns null and
     * the call fails. A missing size key gives null.
     */
    public String getAvatar60() {
        return getAvatar().get(KEY_60X60);
    }

    public String getAvatar120() {
        return getAvatar().get(KEY_120X120);
    }

    /**
     * Prefers the smallest size and then larger ones. getPhoto120x120 starts at 120x120 instead,
     * and both end at "origin".
     */
    public String getMinPhoto() {
        return getPhoto(KEY_60X60, KEY_120X120, KEY_180X180, ORIGIN);
    }

    public String getPhoto120x120() {
        return getPhoto(KEY_120X120, KEY_180X180, KEY_60X60, ORIGIN);
    }

    public Resource getIcon() {
        return icon;
    }

    public void setIcon(Resource icon) {
        this.icon = icon;
    }

    public boolean isWithCreate() {
        return isWithCreate;
    }

    public void setWithCreate(boolean withCreate) {
        this.isWithCreate = withCreate;
    }

    public String getJoinDate() {
        return joinDate;
    }

    public void setJoinDate(String joinDate) {
        this.joinDate = joinDate;
    }

    /**
     * Never returns null. A null or whitespace-only password becomes "".
     */
    public String getInitPassword() {
        if (StringUtils.isBlank(initPassword)) {
            return "";
        }
        return initPassword;
    }

    public void setInitPassword(String initPassword) {
        this.initPassword = initPassword;
    }

    public List<String> getClazzIds() {
        return clazzIds;
    }

    public void setClazzIds(List<String> clazzIds) {
        this.clazzIds = clazzIds;
    }

    public String getNameAbbrLetter() {
        return nameAbbrLetter;
    }

    public void setNameAbbrLetter(String nameAbbrLetter) {
        this.nameAbbrLetter = nameAbbrLetter;
    }

    public List<String> getParentIds() {
        return parentIds;
    }

    public void setParentIds(List<String> parentIds) {
        this.parentIds = parentIds;
    }

    public List<Parent> getParents() {
        return parents;
    }

    public void setParents(List<Parent> parents) {
        this.parents = parents;
    }

    public List<String> getAddOnVisaIds() {
        return addOnVisaIds;
    }

    public void setAddOnVisaIds(List<String> addOnVisaIds) {
        this.addOnVisaIds = addOnVisaIds;
    }

    public List<AddOnVisa> getAddOnVisas() {
        return addOnVisas;
    }

    public void setAddOnVisas(List<AddOnVisa> addOnVisas) {
        this.addOnVisas = addOnVisas;
    }

    public String getMobilePhone() {
        return mobilePhone;
    }

    public void setMobilePhone(String mobilePhone) {
        this.mobilePhone = mobilePhone;
    }

    public String getMaskedMobilePhone() {
        return maskedMobilePhone;
    }

    public void setMaskedMobilePhone(String maskedMobilePhone) {
        this.maskedMobilePhone = maskedMobilePhone;
    }

    public String getUuid() {
        return uuid;
    }

    public void setUuid(String uuid) {
        this.uuid = uuid;
    }

    /**
     * Sorts the shared addOnVisas list in place, with no copy, in ascending order of
     * String.compareTo on the end-time text, and returns that same list. A null or empty list is
     * returned untouched. Each add-on needs a non-null end time for the comparator.
     */
    public List<AddOnVisa> getAddOnVisasSortedByEndTime() {
        if (CollectionUtils.isNotEmpty(addOnVisas)) {
            Collections.sort(addOnVisas, new Comparator<AddOnVisa>() {
                @Override
                public int compare(AddOnVisa lhs, AddOnVisa rhs) {
                    return lhs.getEndTime().compareTo(rhs.getEndTime());
                }
            });
        }

        return addOnVisas;
    }

    /**
     * Returns the URL for the first key, in argument order, that the map contains, even when the
     * stored value is null. If no key matches, it looks up 120x120 again, which both callers have
     * already tried. A null avatar map gives null.
     */
    private String getPhoto(String... photoSizeKeys) {
        if (this.avatar == null) {
            return null;
        }
        for (String key : photoSizeKeys) {
            if (avatar.containsKey(key)) {
                return avatar.get(key);
            }
        }
        return this.avatar.get(KEY_120X120);
    }

    /**
     * Fills the localized father, mother or relative template with getDisplayName(). Because
     * getRelationType defaults null to the father code, an unset relation uses the father
     * template.
     */
    public String getRelativeTitle() {
        if (RELATION_FATHER.equals(getRelationType())) {
            return String.format(getContext().getString(R.string.s_father), getDisplayName());
        }
        if (RELATION_MOTHER.equals(getRelationType())) {
            return String.format(getContext().getString(R.string.s_mother), getDisplayName());
        }
        return String.format(getContext().getString(R.string.s_relative), getDisplayName());
    }

    /**
     * Returns the female label only for the mother relation. Father, others and an unset relation
     * all give the male label.
     */
    public String getRelativeDefaultGender() {
        String result = getContext().getString(R.string.male);
        if (RELATION_MOTHER.equals(getRelationType())) {
            result = getContext().getString(R.string.female);
        }
        return result;
    }

    /**
     * Reads the raw field, so a value that is neither code, such as null from Gson, gives ""
     * instead of a label.
     */
    public String getGenderText() {
        String result = "";
        if (MALE.equals(gender)) {
            result = getContext().getString(R.string.male);
        } else if (FEMALE.equals(gender)) {
            result = getContext().getString(R.string.female);
        }

        return result;
    }

    public String getParentDefaultDisplayName() {
        // The relative title already contains the display name, so it is used alone. The cut is
        // by UTF-16 chars; for example, a 10-char title is trimmed to 8.
        String tempName = getRelativeTitle();

        // define max length of parent name
        if (tempName.length() > PARENT_NAME_LENGTH_LIMITED) {
            return tempName.substring(0, PARENT_NAME_LENGTH_LIMITED);
        }
        return tempName;
    }

    /**
     * Returns the first three characters of the display name. StringUtils.substring clamps the
     * end, so "Alexander" becomes "Ale", "Al" stays "Al", and an empty name gives "".
     */
    public String getTruncateName() {
        return StringUtils.substring(getDisplayName(), 0, LIMITED_DISPLAY_NAME_LENGTH);
    }

    /**
     * The cast applies before the division, so this is integer division of whole days by 365. For
     * example, 1100 days gives 3 and 364 days gives 0. Leap days are ignored, so the result can be
     * off by one near a birthday.
     */
    public int getAge() {
        if (StringUtils.isNotBlank(birthDate)) {
            return (int) TimeDisplayUtil.daysOfTwo(AxtDateTimeUtils.getDate(birthDate), AxtDateTimeUtils.getNow()) / 365;
        }
        return DEFAULT_AGE;
    }

    /**
     * Sets the student's relation from the user's gender: a male user makes it father, and anyone
     * else makes it mother. setRelationType does the storing.
     */
    public void setRelationShip(User user) {
        if (user.isMale()) {
            setRelationType(RELATION_FATHER);
        } else {
            setRelationType(RELATION_MOTHER);
        }
    }

    /**
     * Compares the given date with today by year and day of year, using the default Calendar time
     * zone. For example, if today is day 100 of year Y, then Y day 100 gives false, Y day 101
     * gives true, and any day in Y+1 gives true. It reads no instance state.
     */
    public boolean isOverCurrentYear(DateTime dateTime) {
        Calendar calendar = Calendar.getInstance();
        int year = calendar.get(Calendar.YEAR);
        int dayOfYear = calendar.get(Calendar.DAY_OF_YEAR);
        if (dateTime.getYear() < year) {
            return false;
        } else if (dateTime.getYear() == year && dateTime.getDayOfYear() <= dayOfYear) {
            return false;
        } else {
            return true;
        }
    }

    /**
     * A null visaType gives the trial-member label. Codes are matched exactly, so "A1" and "A" get
     * different labels. Any other non-null code falls to the generic visa label.
     */
    public String getVisaTypeString() {
        String result = getContext().getString(R.string.trial_member);

        if (visaType != null) {
            switch (visaType) {
                case "A":
                    result = getContext().getString(R.string.smart_package);
                    break;
                case "A1":
                    result = getContext().getString(R.string.kinder_package);
                    break;
                case "A2":
                    result = getContext().getString(R.string.primary_package);
                    break;
                case "A3":
                    result = getContext().getString(R.string.middle_school_package);
                    break;
                case "B":
                    result = getContext().getString(R.string.platform_package);
                    break;
                case "C":
                    result = getContext().getString(R.string.public_school_package);
                    break;
                case "D1":
                    result = getContext().getString(R.string.smart_english_package);
                    break;
                case "D2":
                    result = getContext().getString(R.string.genius_package);
                    break;
                case "D3":
                    result = getContext().getString(R.string.wise_english_package);
                    break;
                default:
                    result = getContext().getString(R.string.alo7_visa);
                    break;
            }
        }

        return result;
    }


    /**
     * Appends the localized "expire" text to visaExpiredDate after AxtDateTimeUtils reformats it.
     */
    public String getFieldVisaExpiredDateStr() {
        String result;
        result = AxtDateTimeUtils.changeDateStrFormatter(visaExpiredDate) + getContext().getString(R.string.expire);
        return result;
    }

    /**
     * Adds one day to the parsed expiry date before taking the day difference from now, so the
     * span runs to the day after expiry. visaExpiredDate must be parseable by
     * AxtDateTimeUtils.getDate.
     */
    public String getVisaDurationDays() {
        return String.valueOf(AxtDateTimeUtils.getDifferenceDayFromNow(AxtDateTimeUtils.getDate(visaExpiredDate).plusDays(1).getMillis()));
    }

    /**
     * Maps the code after AxtStringUtils.getRawVisaType to 1 to 4 for A to D. Any other result
     * gives 5 when visaType is non-empty, and a null visaType gives 0. setVipLevel, getVipIcon and
     * getVipBigIcon all read these codes, so any new code needs a case in each.
     */
    public int getStudentVisaType() {
        int vipType = 0;

        if (visaType != null) {
            switch (AxtStringUtils.getRawVisaType(visaType)) {
                case "A":
                    vipType = 1;
                    break;
                case "B":
                    vipType = 2;
                    break;
                case "C":
                    vipType = 3;
                    break;
                case "D":
                    vipType = 4;
                    break;
                default:
                    if (!visaType.isEmpty()) {
                        vipType = 5;
                    }
                    break;
            }
        }
        return vipType;
    }

    /**
     * Blank means null, empty or whitespace only. This differs from getStudentVisaType, which only
     * treats null as 0.
     */
    public boolean isNotVip() {
        return StringUtils.isBlank(visaType);
    }

    public void setVipLevel(ImageView iv) {
        setVipLevel(iv, this.getStudentVisaType());
    }

    /**
     * Codes 0 and 5 both fall to the default and return EMPTY_VIP_ICON, so callers must test for
     * that sentinel before using the result as a drawable id.
     */
    public int getVipIcon() {
        int id = EMPTY_VIP_ICON;
        switch (getStudentVisaType()) {
            case 1:
                id = R.drawable.icon_vip_red;
                break;
            case 2:
                id = R.drawable.icon_vip_yellow;
                break;
            case 3:
                id = R.drawable.icon_vip_blue;
                break;
            case 4:
                id = R.drawable.icon_vip3_yellow;
                break;
            default:
                break;
        }

        return id;
    }

    /**
     * Unlike getVipIcon, this never returns a sentinel: 0 gives the gray badge, and 5 or any
     * unknown code gives icon_vip_big_null.
     */
    public int getVipBigIcon() {
        int id = R.drawable.icon_vip_big_gray;
        switch (getStudentVisaType()) {
            case 1:
                id = R.drawable.icon_vip_big_red;
                break;
            case 2:
                id = R.drawable.icon_vip_big_yellow;
                break;
            case 3:
                id = R.drawable.icon_vip_big_blue;
                break;
            case 4:
                id = R.drawable.icon_vip3_big_yellow;
                break;
            case 0:
                id = R.drawable.icon_vip_big_gray;
                break;
            default:
                id = R.drawable.icon_vip_big_null;
                break;
        }

        return id;
    }

    /**
     * Returns true on the first class that reports isClazzBelongToDAWY. clazzs must already be
     * filled, because the loop does not check it for null.
     */
    public boolean isDQYW() {
        for (Clazz clazz : clazzs) {
            if (clazz.isClazzBelongToDAWY()) {
                return true;
            }
        }

        return false;
    }

    public boolean hasAddOnVisa() {
        return CollectionUtils.isNotEmpty(addOnVisas);
    }

    /**
     * Sorts addOnVisas in place as a side effect, then takes index 0, which is the add-on with the
     * earliest end time, so the list must hold at least one element. When both dates are usable,
     * the smaller count wins: an add-on with 10 days left and a visa with 25 days gives 10. With
     * only one of them usable, its count is returned, and with neither, the result is 0.
     */
    public int getDaysOfLatestVisaTime() {
        // 按结束时间排序后取第一个活动套餐
        AddOnVisa latestAddOnVisa = getAddOnVisasSortedByEndTime().get(0);

        if (isNotEmpty(latestAddOnVisa) && StringUtils.isNotBlank(visaExpiredDate)) {
            int addOnVisaLeftDays = getAddOnVisaDays(latestAddOnVisa);
            int visaLeftDays = getVisaDays();
            return addOnVisaLeftDays > visaLeftDays ? visaLeftDays : addOnVisaLeftDays;
        } else if (isNotEmpty(latestAddOnVisa) && StringUtils.isBlank(visaExpiredDate)){
            return getAddOnVisaDays(latestAddOnVisa);
        } else if (!isNotEmpty(latestAddOnVisa) && StringUtils.isNotBlank(visaExpiredDate)) {
            return getVisaDays();
        } else {
            return 0;
        }
    }

    /**
     * An add-on counts only when it is non-null and has a non-blank end time. A blank end time is
     * handled like a missing add-on.
     */
    private boolean isNotEmpty(AddOnVisa latestAddOnVisa) {
        return latestAddOnVisa != null && StringUtils.isNotBlank(latestAddOnVisa.getEndTime());
    }

    /**
     * Same one-day extension as getVisaDurationDays, but this returns the int instead of a string.
     */
    public int getVisaDays() {
        return AxtDateTimeUtils.getDifferenceDayFromNow(AxtDateTimeUtils.getDate(visaExpiredDate).plusDays(1).getMillis());
    }

    /**
     * Unlike getVisaDays, this parses the end time with changeDateTimeFormatter and adds no extra
     * day.
     */
    private int getAddOnVisaDays(AddOnVisa latestAddOnVisa) {
        return AxtDateTimeUtils.getDifferenceDayFromNow(AxtDateTimeUtils.changeDateTimeFormatter(latestAddOnVisa.getEndTime()).getMillis());
    }

    /**
     * Only an 11-character number is masked, and it keeps the first three and last four
     * characters. For example, "01234567890" becomes "012****7890". Any other length is returned
     * unmasked, and null becomes "".
     */
    public String getFuzzyPhoneNum() {

        String result;

        if (mobilePhone == null) {
            result = "";
        } else {
            if (mobilePhone.length() == 11) {
                // mask digits 4 to 7
                result = mobilePhone.substring(0, 3) + "****" + mobilePhone.substring(7);
            } else {
                result = mobilePhone;
            }
        }

        return result;
    }

    /**
     * Also sorts the shared addOnVisas list in place, but by id, so calling it undoes the end-time
     * order set by getAddOnVisasSortedByEndTime. It returns the same list instance.
     */
    public List<AddOnVisa> getSortedAddOnVisas() {
        if (CollectionUtils.isNotEmpty(addOnVisas)) {
            Collections.sort(addOnVisas, new Comparator<AddOnVisa>() {
                @Override
                public int compare(AddOnVisa lhs, AddOnVisa rhs) {
                    return lhs.getId().compareTo(rhs.getId());
                }
            });
        }

        return addOnVisas;
    }
}
