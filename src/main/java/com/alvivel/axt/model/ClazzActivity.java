/*
 * Holds the latest activity summary for one class and is stored in AXTClazzActivity. The primary
 * key is filled from the JSON key "clazz_id", so there is one row per class. Everything else is a
 * string map stored as JSON. The accessors read named keys from that map, and the two count
 * accessors turn a missing or blank count into "0".
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Map;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "clazz_activities")
@HostRootKey(collectionRootKey = "clazz_activities", rootKey = "clazz_activity")
@DatabaseTable(tableName = "AXTClazzActivity")
public class ClazzActivity extends BaseModel<String> {

  public static final String FIELD_CLAZZ_ID = "clazz_id";
  public static final String PAYLOAD_KEY_DATE = "date";
  public static final String PAYLOAD_KEY_FINISH_RATE = "finish_rate";
  public static final String PAYLOAD_KEY_TYPE = "type";
  public static final String PAYLOAD_KEY_FINISHED_STUDENT_COUNT = "finished_students_count";
  public static final String PAYLOAD_KEY_STUDENTS_COUNT = "students_count";

  /**
   * Maps the JSON "clazz_id" onto the primary key, so a newer activity for the same class replaces
   * the earlier row.
   */
  @SerializedName(FIELD_CLAZZ_ID)
  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;

  @DatabaseField(columnName = "payload", persisterClass = AnyJsonType.class)
  private Map<String, String> payload;

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public Map<String, String> getPayload() {
    return payload;
  }

  public void setPayload(Map<String, String> payload) {
    this.payload = payload;
  }

  public String getDate() {
    return getValue(PAYLOAD_KEY_DATE);
  }

  public String getLatestHomeworkFinishRate() {
    return getValue(PAYLOAD_KEY_FINISH_RATE);
  }

  public String getActivityType() {
    return getValue(PAYLOAD_KEY_TYPE);
  }

  public String getFinishedStudentsCount() {
    // For example, a payload without "finished_students_count" gives "0" rather than null.
    return getCount(getValue(PAYLOAD_KEY_FINISHED_STUDENT_COUNT));
  }

  public String getStudentsCount() {
    return getCount(getValue(PAYLOAD_KEY_STUDENTS_COUNT));
  }

  private String getCount(String value) {
    return StringUtils.isBlank(value) ? "0" : value;
  }

  public String getValue(String key) {
    // Returns "" when the payload itself is null, but null when the payload exists and simply
    // lacks the key.
    return payload != null ? payload.get(key) : "";
  }

}
