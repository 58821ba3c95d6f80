/*
 * Extends Comment with the references a message points to: a record id, package name, homework
 * ids, score and remind type, read by Gson from snake_case keys. recordType selects one of three
 * payload kinds, and each kind has its own predicate, so callers branch on those rather than on
 * the raw number.
 */
package com.alvivel.axt.model;

import com.google.gson.annotations.SerializedName;

public class MessagePayload extends Comment {

  private static final String FIELD_RECORD_TYPE = "record_type";

  /**
   * Values stored in recordType, each with its own predicate below.
   */
  public static final int PAYLOAD_TYPE_CLASSROOM_RECORD_COMMENT = 0;
  public static final int PAYLOAD_TYPE_CLASS_WORK_COMMENT = 1;
  public static final int PAYLOAD_TYPE_HOMEWORK_RELATED = 2;

  @SerializedName("record_id")
  private String recordId;

  /**
   * An object built with new starts as a class-work comment (value 1) until setRecordType or
   * deserialization sets another value.
   */
  @SerializedName("record_type")
  private int recordType = PAYLOAD_TYPE_CLASS_WORK_COMMENT;

  @SerializedName("package_name")
  private String packageName;

  @SerializedName("homework_id")
  private String homeworkId;

  @SerializedName("homework_result_id")
  private String homeworkResultId;

  @SerializedName("homework_package_group_result_id")
  private String homeworkPackageGroupResultId;

  private int score;

  @SerializedName("remind_type")
  private String remindType;

  /**
   * Overrides Comment's accessor so the record id comes from this class's own recordId field.
   */
  @Override
  public String getRecordId() {
    return recordId;
  }

  @Override
  public void setRecordId(String recordId) {
    this.recordId = recordId;
  }

  public int getRecordType() {
    return recordType;
  }

  public void setRecordType(int recordType) {
    this.recordType = recordType;
  }

  public String getPackageName() {
    return packageName;
  }

  public void setPackageName(String packageName) {
    this.packageName = packageName;
  }

  public int getScore() {
    return score;
  }

  public void setScore(int score) {
    this.score = score;
  }

  public String getRemindType() {
    return remindType;
  }

  public void setRemindType(String remindType) {
    this.remindType = remindType;
  }

  public String getHomeworkResultId() {
    return homeworkResultId;
  }

  public void setHomeworkResultId(String homeworkResultId) {
    this.homeworkResultId = homeworkResultId;
  }

  public String getHomeworkPackageGroupResultId() {
    return homeworkPackageGroupResultId;
  }

  public void setHomeworkPackageGroupResultId(String homeworkPackageGroupResultId) {
    this.homeworkPackageGroupResultId = homeworkPackageGroupResultId;
  }

  public String getHomeworkId() {
    return homeworkId;
  }

  public void setHomeworkId(String homeworkId) {
    this.homeworkId = homeworkId;
  }

  /**
   * True only when recordType is 0. With recordType 2 only isHomeworkRelated is true, and with a
   * value outside 0 to 2, such as 5, all three predicates return false.
   */
  @Override
  public boolean isClazzRecordComment() {
    return recordType == PAYLOAD_TYPE_CLASSROOM_RECORD_COMMENT;
  }

  public boolean isClazzWorkComment() {
    return recordType == PAYLOAD_TYPE_CLASS_WORK_COMMENT;
  }

  public boolean isHomeworkRelated() {
    return PAYLOAD_TYPE_HOMEWORK_RELATED == recordType;
  }
}
