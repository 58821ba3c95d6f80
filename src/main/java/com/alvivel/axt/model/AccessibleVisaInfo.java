/*
 * Holds the visa lists a course or package group can access, along with an extend unit and an icon
 * type. Gson fills the fields from JSON using the FIELD_ names, and ORMLite stores them in
 * AXTAccessibleVisaInfo. The two visa lists are written as one JSON column each through
 * AnyJsonType. The class annotations give the route path and the single-item and collection JSON
 * root keys.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "accessible_visa_infos")
@HostRootKey(collectionRootKey = "accessible_visa_infos", rootKey = "accessible_visa_info")
@DatabaseTable(tableName = "AXTAccessibleVisaInfo")
public class AccessibleVisaInfo extends BaseModel<String> {

  public static final String FIELD_COURSE_ID = "course_id";
  public static final String FIELD_PACKAGE_GROUP_ID = "package_group_id";
  public static final String FIELD_ACCESSIBLE_VISAS = "accessible_visas";
  public static final String FIELD_ACCESSIBLE_ADD_ON_VISAS = "accessible_add_on_visas";
  public static final String FIELD_EXTEND_UNIT_ID = "extend_unit_id";
  public static final String FIELD_VISA_ICON_TYPE = "visa_icon_type";

  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;

  @SerializedName(FIELD_COURSE_ID)
  @DatabaseField(columnName = FIELD_COURSE_ID, dataType = DataType.STRING)
  private String courseId;

  @SerializedName(FIELD_PACKAGE_GROUP_ID)
  @DatabaseField(columnName = FIELD_PACKAGE_GROUP_ID, dataType = DataType.STRING)
  private String packageGroupId;
  @SerializedName(FIELD_EXTEND_UNIT_ID)
  @DatabaseField(columnName = FIELD_EXTEND_UNIT_ID, dataType = DataType.STRING)
  private String extendUnitId;

  /**
   * Stored as one JSON text column through AnyJsonType rather than as a separate table.
   */
  @SerializedName(FIELD_ACCESSIBLE_VISAS)
  @DatabaseField(columnName = FIELD_ACCESSIBLE_VISAS, persisterClass = AnyJsonType.class)
  private List<String> accessibleVisas;

  /**
   * Kept apart from accessibleVisas so that base visas and add-on visas can be read separately.
   * Each list is stored in its own JSON column.
   */
  @SerializedName(FIELD_ACCESSIBLE_ADD_ON_VISAS)
  @DatabaseField(columnName = FIELD_ACCESSIBLE_ADD_ON_VISAS, persisterClass = AnyJsonType.class)
  private List<String> accessibleAddOnVisas;

  @SerializedName(FIELD_VISA_ICON_TYPE)
  @DatabaseField(columnName = FIELD_VISA_ICON_TYPE, dataType = DataType.STRING)
  private String visaIconType;


  /**
   * All plain getters here return null when the value was never set, except getVisaIconType.
   */
  public String getCourseId() {
    return courseId;
  }

  public void setCourseId(String courseId) {
    this.courseId = courseId;
  }

  public String getPackageGroupId() {
    return packageGroupId;
  }

  public void setPackageGroupId(String packageGroupId) {
    this.packageGroupId = packageGroupId;
  }

  public String getExtendUnitId() {
    return extendUnitId;
  }

  public void setExtendUnitId(String extendUnitId) {
    this.extendUnitId = extendUnitId;
  }

  /**
   * Returns the stored list itself, so changes made by a caller alter this model.
   */
  public List<String> getAccessibleVisas() {
    return accessibleVisas;
  }

  public void setAccessibleVisas(List<String> accessibleVisas) {
    this.accessibleVisas = accessibleVisas;
  }

  public List<String> getAccessibleAddOnVisas() {
    return accessibleAddOnVisas;
  }

  public void setAccessibleAddOnVisas(List<String> accessibleAddOnVisas) {
    this.accessibleAddOnVisas = accessibleAddOnVisas;
  }

  public String getVisaIconType() {
    // Returns "" instead of null, so callers can compare or switch on the result without a null
    // check.
    return visaIconType != null ? visaIconType : StringUtils.EMPTY;
  }

  public void setVisaIconType(String visaIconType) {
    this.visaIconType = visaIconType;
  }

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }
}
