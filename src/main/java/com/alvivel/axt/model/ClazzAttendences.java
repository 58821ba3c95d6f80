/*
 * Maps one row of the ORMLite table AXTClazzAttendences, linking a passport id to a clazz id with
 * an integer sort order. Each field uses one constant as both its column name and its Gson JSON
 * key, so stored rows and JSON share the same names.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@DatabaseTable(tableName = "AXTClazzAttendences")
public class ClazzAttendences extends BaseModel<String> {

  /**
   * Renaming any of these constants changes both the database column and the JSON key at once, so
   * existing tables and server payloads would stop matching.
   */
  public static final String FIELD_CLAZZ_ID = "clazz_id";
  public static final String FIELD_PASSPORT_ID = "passport_id";
  public static final String FIELD_SORT_ORDER = "sort_order";

  @DatabaseField(columnName = FIELD_SORT_ORDER, dataType = DataType.INTEGER)
  @SerializedName(FIELD_SORT_ORDER)
  private int sortOrder;

  @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
  @SerializedName(FIELD_PASSPORT_ID)
  private String passportId;

  @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
  @SerializedName(FIELD_CLAZZ_ID)
  private String clazzId;

  /**
   * Returns null, since the class has no field of its own that holds an id.
   */
  @Override
  public String getId() {
    return null;
  }

  public int getSortOrder() {
    return sortOrder;
  }

  public void setSortOrder(int sortOrder) {
    this.sortOrder = sortOrder;
  }

  public String getPassportId() {
    return passportId;
  }

  public void setPassportId(String passportId) {
    this.passportId = passportId;
  }

  public String getClazzId() {
    return clazzId;
  }

  public void setClazzId(String clazzId) {
    this.clazzId = clazzId;
  }

}
