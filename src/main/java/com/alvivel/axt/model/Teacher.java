/*
 * Models a teacher that is read from JSON and stored in the AXTTeacher table, along with links to
 * its classes, its user and its icon. The related classes and user are tied to clazzIds and userId
 * by extraction annotations, and setTeacherUser keeps user and userId in step. Sorting uses the
 * nameAbbrLetter abbreviation, which compareTo fills in lazily from the user's name. For icons,
 * getTeachersIconId collects the icon ids and setTeachersIconUrl looks each teacher's resource up
 * in a map by the same getIconId value, so that map's keys must match those ids.
 */
package com.alvivel.axt.model;

import android.widget.ImageView;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.ExtractFrom;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.lib.gson.SerializedMethod;
import com.alvivel.axt.utils.AxtStringUtils;
import com.alvivel.axt.utils.ImageUtil;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "teachers")
@HostRootKey(collectionRootKey = "teachers", rootKey = "teacher")
@DatabaseTable(tableName = "AXTTeacher")
public class Teacher extends BaseModel<String> implements Serializable, Comparable<Teacher>,
		ISortableByFieldAbbr, IThirdPartyRole {
	private static final long					serialVersionUID		= 1L;

	@DatabaseField(dataType = DataType.STRING, id = true)
	private String								id;

	@SerializedName("clazz_ids")
	@ExtractFrom(classType = Clazz.class, fromKey = "clazzs", toProperty = "clazzs")
	private List<String>						clazzIds;

	/**
	 * Not persisted; it is filled only from JSON extraction or setClazzs.
	 */
	public List<Clazz>							clazzs;

	public static final String					FIELD_ADDRESS			= "address";
	@DatabaseField(canBeNull = true, dataType = DataType.STRING, columnName = FIELD_ADDRESS)
	private String								address;

	public static final String					FIELD_AREA_ID			= "area_id";
	@SerializedName(FIELD_AREA_ID)
	@DatabaseField(canBeNull = true, dataType = DataType.STRING, columnName = FIELD_AREA_ID)
	private String								areaId;

	public static final String					FIELD_USER_ID			= "user_id";
	/**
	 * The column is NOT NULL, so a teacher must have a user id before it is saved; setTeacherUser
	 * sets it from the user.
	 */
	@SerializedName(FIELD_USER_ID)
	@DatabaseField(canBeNull = false, dataType = DataType.STRING, columnName = FIELD_USER_ID)
	@ExtractFrom(classType = User.class, fromKey = "users", toProperty = "user")
	private String								userId;

	public static final String					FIELD_STATE_FINISHED	= "state_finished";
	@SerializedName(FIELD_STATE_FINISHED)
	@DatabaseField(canBeNull = true, columnName = FIELD_STATE_FINISHED)
	private boolean								stateFinished;

	public User									user;

	public String								icon_url;

	public String								big_icon_url;

	public List<School>							schools;

	/**
	 * Not a database column; compareTo and setSortableAbbr fill it, and it serves as the sort key.
	 */
	private String								nameAbbrLetter;

	public static final String					FIELD_DISPLAY_NAME		= "display_name";
	@SerializedName(FIELD_DISPLAY_NAME)
	@DatabaseField(columnName = FIELD_DISPLAY_NAME, dataType = DataType.STRING)
	private String								displayName;

	/**
	 * The icon is stored as JSON through AnyJsonType; getIconId reads its "id" entry and
	 * getIconUrl reads its 120x120 photo.
	 */
	@SerializedName("icon")
	@DatabaseField(columnName = "icon", persisterClass = AnyJsonType.class)
	private Icon								icon;

	public static final String					FIELD_MOBILE_PHONE		= "mobile_phone";
	@SerializedName(FIELD_MOBILE_PHONE)
	@DatabaseField(canBeNull = true, columnName = FIELD_MOBILE_PHONE, dataType = DataType.STRING)
	private String								mobilePhone;

	public final static String					FIELD_IM_MEMBER_ID		= "lean_cloud_uid";
	@SerializedName(FIELD_IM_MEMBER_ID)
	@DatabaseField(canBeNull = true, columnName = FIELD_IM_MEMBER_ID, dataType = DataType.STRING)
	private String								leanCloudUid;

	@SerializedName("third_party_avatar")
	private String								thirdPartyAvatar;

	/**
	 * Sums getMessageCount over the classes and reports whether the total is positive; for
	 * example, counts 0 and 2 give 2, so true. An empty list gives false, and a null list throws
	 * when the loop starts.
	 */
	public static boolean hasUnreadMessage(List<Clazz> clazzs){
		Integer counter = 0;

		for (Clazz clazz : clazzs){
			counter = counter + clazz.getMessageCount();
		}

		return (counter > 0) ? true : false;
	}

	/**
	 * Linear scan by id; teacherId must be non-null whenever the list is non-empty, because equals
	 * is called on it.
	 */
	public static boolean isContaintTeacher(List<Teacher> teachers, String teacherId) {
		for (Teacher teacher : teachers) {
			if (teacherId.equals(teacher.getId()))
				return true;
		}
		return false;
	}

	@Override
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public List<String> getClazzIds() {
		return clazzIds;
	}

	public void setClazzIds(List<String> clazzIds) {
		this.clazzIds = clazzIds;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getAreaId() {
		return areaId;
	}

	public void setAreaId(String areaId) {
		this.areaId = areaId;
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

	public User getUser() {
		return user;
	}

	public void setUser(User user) {
		this.user = user;
	}

	public String getIcon_url() {
		return icon_url;
	}

	public void setIcon_url(String icon_url) {
		this.icon_url = icon_url;
	}

	public String getBig_icon_url() {
		return big_icon_url;
	}

	public void setBig_icon_url(String big_icon_url) {
		this.big_icon_url = big_icon_url;
	}

	public List<School> getSchools() {
		return schools;
	}

	public void setSchools(List<School> schools) {
		this.schools = schools;
	}

	public List<Clazz> getClazzs() {
		return clazzs;
	}

	public void setClazzs(List<Clazz> clazzs) {
		this.clazzs = clazzs;
	}

	public String getNameAbbrLetter() {
		return nameAbbrLetter;
	}

	public void setNameAbbrLetter(String nameAbbrLetter) {
		this.nameAbbrLetter = nameAbbrLetter;
	}

	public String getDisplayName() {
		return displayName;
	}

	public void setDisplayName(String displayName) {
		this.displayName = displayName;
	}

	public Icon getIcon() {
		return icon;
	}

	public void setIcon(Icon icon) {
		this.icon = icon;
	}

	/**
	 * Sorting by field uses the display name, while the abbreviation is kept in nameAbbrLetter.
	 */
	@Override
	public String getSortableField() {
		return displayName;
	}

	@Override
	public String getSortableAbbr() {
		return getNameAbbrLetter();
	}

	@Override
	public void setSortableAbbr(String abbr) {
		setNameAbbrLetter(abbr);
	}

	public String getMobilePhone() {
		return mobilePhone;
	}

	public void setMobilePhone(String mobilePhone) {
		this.mobilePhone = mobilePhone;
	}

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
	 * Bound to "user" by its annotation; a null user is ignored, so the existing user and userId
	 * stay as they were.
	 */
	@SerializedMethod("user")
	public void setTeacherUser(User user) {
		if (user != null) {
			this.user = user;
			this.userId = this.user.getId();
		}
	}

	/**
	 * Before comparing, fills a blank abbreviation on either side from that side's user name, so
	 * it changes both teachers. A missing abbreviation counts as "", so a teacher with no
	 * abbreviation and no user sorts before one with "A", and equal letters return 0.
	 */
	@Override
	public int compareTo(Teacher another) {
		if (StringUtils.isBlank(nameAbbrLetter) && user != null) {
			nameAbbrLetter = AxtStringUtils.getAlphabetAbbr(user.getName());
		}

		if (StringUtils.isBlank(another.getNameAbbrLetter()) && another.getUser() != null) {
			another.setNameAbbrLetter(AxtStringUtils.getAlphabetAbbr(another.getUser().getName()));
		}
		return StringUtils.defaultString(nameAbbrLetter).compareTo(StringUtils.defaultString(another.getNameAbbrLetter()));
	}

	public boolean isLocalTeacher() {
		// A teacher with a null or empty id has no server record yet.
		return getId() == null || getId().isEmpty();
	}

	/**
	 * A null resource leaves both URLs unchanged; the method returns this so calls can be chained.
	 */
	public Teacher setResource(Resource resource) {
		if (resource != null) {
			this.setIcon_url(resource.getMaxPhoto());
			this.setBig_icon_url(resource.getPhotoOfOriginKey());
		}
		return this;
	}

	/**
	 * The id of the teacher's icon resource; null when there is no icon.
	 */
	public String getIconId() {
		return icon == null || icon.get("id") == null ? null : icon.get("id").toString();
	}

	/**
	 * Skips teachers without an icon id and keeps duplicate ids.
	 */
	public static List<String> getTeachersIconId(List<Teacher> teachers) {
		List<String> iconIds = new ArrayList<String>();
		for (Teacher teacher : teachers) {
			if (teacher.getIconId() != null) {
				iconIds.add(teacher.getIconId());
			}
		}
		return iconIds;
	}

	/**
	 * A new list of the teachers, each with its icon URLs from its resource in the map.
	 */
	public static List<Teacher> setTeachersIconUrl(List<Teacher> teachers, Map<String, Resource> iconResources) {
		// Changes each teacher in place; when an id has no entry in the map, the resource is null
		// and setResource leaves that teacher's URLs alone.
		for (Teacher teacher : teachers) {
			teacher.setResource(iconResources.get(teacher.getIconId()));
		}
		// Only the list is new; the Teacher objects in it are the same ones that were passed in.
		return new ArrayList<Teacher>(teachers);
	}

	/**
	 * Reads from the icon field, not from icon_url, which setResource sets.
	 */
	public String getIconUrl() {
		return (icon == null ? null : icon.getPhoto120x120());
	}

	public void loadIconUrl(ImageView teacherIcon) {
		// Does nothing when there is no icon URL, so the view keeps whatever it showed before.
		if (this.getIconUrl() != null) {
			ImageUtil.loadToImageView(this.getIconUrl(), teacherIcon);
		}
	}
}
