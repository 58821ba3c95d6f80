/*
 * Holds one student's attendance entry for a class record and is stored in AXTAttendenceRecord. It
 * carries the clazz and record ids, the passport id, the attended flag, a comment count and a copy
 * of the student's avatar and names. The setInfoByStudent overloads and setNewAttendenceStudent
 * copy display data from a Student, so a record can be shown without a lookup. The Student
 * reference and the quitted flag have no @DatabaseField, so ORMLite does not store them. clone()
 * gives a shallow copy.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.SerializableCollectionsType;
import com.alvivel.axt.lib.gson.ExposeSkip;
import com.google.common.base.Strings;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Map;

@DatabaseTable(tableName = "AXTAttendenceRecord")
public class AttendenceRecord extends BaseModel<String> implements Serializable, IPassportIdModel, Cloneable {

  public static final String FIELD_CLAZZ_ID = "clazz_id";
  public static final String FIELD_RECORD_ID = "record_id";
  public static final String FIELD_PASSPORT_ID = "passport_id";
  public static final String FIELD_ATTENDED = "attended";
  public static final String FIELD_COMMENTS_COUNT = "comments_count";
  public static final String FIELD_AVATER = "avatar";
  public static final String FIELD_CHINESE_NAME = "chinese_name";
  public static final String FIELD_NAME = "name";

  private static final long serialVersionUID = 1L;

  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;

  @SerializedName(FIELD_CLAZZ_ID)
  @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
  private String clazzId;

  @SerializedName(FIELD_RECORD_ID)
  @DatabaseField(columnName = FIELD_RECORD_ID, dataType = DataType.STRING)
  private String recordId;

  @SerializedName(FIELD_PASSPORT_ID)
  @DatabaseField(columnName = FIELD_PASSPORT_ID, dataType = DataType.STRING)
  private String passportId;

  @DatabaseField(columnName = FIELD_ATTENDED, dataType = DataType.BOOLEAN)
  private boolean attended;

  @SerializedName(FIELD_COMMENTS_COUNT)
  @DatabaseField(columnName = FIELD_COMMENTS_COUNT, dataType = DataType.INTEGER)
  private int commentsCount;

  /**
   * Maps size keys to image URLs, the same shape that BaseModel.getMinPhoto reads. The map is
   * stored through SerializableCollectionsType. isLackInfo treats a null value here as meaning the
   * student data has not been copied yet.
   */
  @DatabaseField(columnName = FIELD_AVATER, persisterClass = SerializableCollectionsType.class)
  private Map<String, String> avatar;

  @SerializedName(FIELD_CHINESE_NAME)
  @DatabaseField(columnName = FIELD_CHINESE_NAME, dataType = DataType.STRING)
  private String chineseName;

  @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
  private String name;

  @ExposeSkip
  private Student student;

  private boolean quitted = false;

  public void setInfoByStudent(Student student, boolean attended) {
    this.student = student;
    // student must be non-null. Avatar, Chinese name, English name (into name) and passport id are
    // copied along with the given attended value.
    setAvatarAndName(student.getAvatar(), student.getChineseName(), student.getEnglishName(), student.getPassportId(), attended);
  }

  public void setInfoByStudent(Student student) {
    this.student = student;
    // Like the two-argument overload, except that attended is always reset to false.
    setAvatarAndName(student.getAvatar(), student.getChineseName(), student.getEnglishName(), student.getPassportId(), false);
  }

  private void setAvatarAndName(Map<String, String> avatar, String chineseName, String englishName, String passportId,
                               boolean attended) {
    this.setAvatar(avatar);
    this.setChineseName(chineseName);
    this.setName(englishName);
    this.setPassportId(passportId);
    setAttended(attended);
  }

  public boolean isLackInfo() {
    // Only the avatar is checked. A record with an avatar but no names still counts as complete.
    return avatar == null;

  }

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

  public String getRecordId() {
    return recordId;
  }

  public void setRecordId(String recordId) {
    this.recordId = recordId;
  }

  @Override
  public String getPassportId() {
    return passportId;
  }

  public void setPassportId(String passportId) {
    this.passportId = passportId;
  }

  public boolean isAttended() {
    return attended;
  }

  public void setAttended(boolean attended) {
    this.attended = attended;
  }

  public int getCommentsCount() {
    return commentsCount;
  }

  public void setCommentsCount(int commentsCount) {
    this.commentsCount = commentsCount;
  }

  public Map<String, String> getAvatar() {
    return avatar;
  }

  public void setAvatar(Map<String, String> avatar) {
    this.avatar = avatar;
  }

  public String getChineseName() {
    return chineseName;
  }

  public void setChineseName(String chineseName) {
    this.chineseName = chineseName;
  }

  public void setQuit() {
    this.quitted = true;
  }

  public void setNotQuit() {
    this.quitted = false;
  }

  public boolean isQuitted() {
    return this.quitted;
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public String getDisplayName() {
    // Prefers the Chinese name. If it is null or "", name is returned instead, and that may itself
    // be null.
    return Strings.isNullOrEmpty(chineseName) ? name : chineseName;
  }

  public Student getStudent() {
    return student;
  }

  public void setStudent(Student student) {
    this.student = student;
  }

  public AttendenceRecord setNewAttendenceStudent(ClazzRecord clazzRecord, Student student) {
    // Fills a fresh record for a student joining a class record. The clazz id and the record id
    // come from clazzRecord, and attended starts false. Unlike setInfoByStudent, this does not set
    // the student field. It returns this so calls can be chained.
    setAvatar(student.getAvatar());
    setClazzId(clazzRecord.getClazzId());
    setRecordId(clazzRecord.getId());
    setPassportId(student.getPassportId());
    setName(student.getEnglishName());
    setChineseName(student.getChineseName());
    setAttended(false);
    return this;
  }

  @Override
  public Object clone() {
    AttendenceRecord o = null;
    try {
      // Object.clone copies the fields one by one, so the clone shares the avatar map and the
      // Student object with this record. The class implements Cloneable, so the catch branch,
      // which would return null, is not reached through this path.
      o = (AttendenceRecord) super.clone();
    } catch (CloneNotSupportedException e) {
      e.printStackTrace();
    }
    return o;
  }

}
