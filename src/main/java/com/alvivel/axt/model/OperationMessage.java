/*
 * Holds one server-sent message with its text, colours, image, button, share link, payload and a
 * start/end time window. It is stored as an ORMLite row in table AXTOperationMessage, and Gson
 * fills it mostly from the keys named by the FIELD_ constants. Almost every member is a plain
 * getter or setter. The logic sits in isPopupable, which checks the server's popup limit and time
 * window against three tracking fields (lastPopupTime, localPupupCount, hasJoined) and decides
 * whether the message may be shown now.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * The ORMLite table name is AXTOperationMessage, so renaming it makes the DAO read and write a
 * different table and already stored messages are no longer found.
 */
@RouteInfo(path = "operation_message")
@HostRootKey(collectionRootKey = "operation_messages", rootKey = "operation_message")
@DatabaseTable(tableName = "AXTOperationMessage")
public class OperationMessage extends BaseModel<String> {

  /**
   * Each constant is used as an ORMLite column name, and most are also used as a Gson key, so
   * editing a value changes the stored column as well as the JSON key; FIELD_LOCAL_POPUP_COUNT
   * keeps its spelling because that string is the existing column name.
   */
  public static final String FIELD_BG_COLOR = "bg_color";
  public static final String FIELD_CONTENT = "content";
  public static final String FIELD_BUTTON_TEXT = "button_text";
  public static final String FIELD_BUTTON_TEXT_COLOR = "button_text_color";
  public static final String FIELD_PAYLOAD = "payload";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_SHARED_URL = "shared_url";
  public static final String FIELD_TITLE_COLOR = "title_color";
  public static final String FIELD_IS_INAPP_SHARE = "is_inapp_share";
  public static final String FIELD_CONTENT_COLOR = "content_color";
  public static final String FIELD_TITLE = "title";
  public static final String FIELD_IMAGE = "image";
  public static final String FIELD_START_TIME = "start_time";
  public static final String FIELD_END_TIME = "end_time";
  public static final String FIELD_PRIORITY = "priority";
  public static final String FIELD_POPUP_TIMES = "popup_times";
  public static final String FIELD_LAST_POPUP_TIME = "last_popup_time";
  public static final String FIELD_LOCAL_POPUP_COUNT = "local_pupup_count";
  public static final String FIELD_COVER_URL = "cover_url";
  public static final String FIELD_HAS_JOINED = "has_joined";
  public static final String FIELD_DESTINATION = "destination";

  /**
   * Primary key of the table (id = true); getId returns it to BaseModel.
   */
  @DatabaseField(id = true, dataType = DataType.STRING)
  private String id;

  /**
   * The field name differs from the JSON key: titleBgColor is read from title_color, and
   * contentBgColor below is read from content_color.
   */
  @SerializedName(FIELD_TITLE_COLOR)
  @DatabaseField(columnName = FIELD_TITLE_COLOR, dataType = DataType.STRING)
  private String titleBgColor;

  @SerializedName(FIELD_DESTINATION)
  @DatabaseField(columnName = FIELD_DESTINATION, dataType = DataType.STRING)
  private String destination;

  @SerializedName(FIELD_TITLE)
  @DatabaseField(columnName = FIELD_TITLE, dataType = DataType.STRING)
  private String titleText;

  @SerializedName(FIELD_CONTENT_COLOR)
  @DatabaseField(columnName = FIELD_CONTENT_COLOR, dataType = DataType.STRING)
  private String contentBgColor;

  @DatabaseField(columnName = FIELD_CONTENT, dataType = DataType.STRING)
  private String content;

  @SerializedName(FIELD_BUTTON_TEXT)
  @DatabaseField(columnName = FIELD_BUTTON_TEXT, dataType = DataType.STRING)
  private String buttonText;

  @SerializedName(FIELD_BUTTON_TEXT_COLOR)
  @DatabaseField(columnName = FIELD_BUTTON_TEXT_COLOR, dataType = DataType.STRING)
  private String buttonTextColor;

  @SerializedName(FIELD_PAYLOAD)
  @DatabaseField(columnName = FIELD_PAYLOAD, dataType = DataType.STRING)
  private String payload;

  @SerializedName(FIELD_BG_COLOR)
  @DatabaseField(columnName = FIELD_BG_COLOR, dataType = DataType.STRING)
  private String bgColor;

  @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.STRING)
  private String type;

  @SerializedName(FIELD_SHARED_URL)
  @DatabaseField(columnName = FIELD_SHARED_URL, dataType = DataType.STRING)
  private String sharedUrl;

  @SerializedName(FIELD_IMAGE)
  @DatabaseField(columnName = FIELD_IMAGE, dataType = DataType.STRING)
  private String imageUrl;

  /**
   * canShare is read from is_inapp_share and stored as a BOOLEAN column.
   */
  @SerializedName(FIELD_IS_INAPP_SHARE)
  @DatabaseField(columnName = FIELD_IS_INAPP_SHARE, dataType = DataType.BOOLEAN)
  private boolean canShare;

  /**
   * startTime and endTime stay strings both in JSON and in the table; they become date-times only
   * inside isPopupable, through AxtDateTimeUtils.getDateTime.
   */
  @SerializedName(FIELD_START_TIME)
  @DatabaseField(columnName = FIELD_START_TIME, dataType = DataType.STRING)
  private String startTime;

  @SerializedName(FIELD_END_TIME)
  @DatabaseField(columnName = FIELD_END_TIME, dataType = DataType.STRING)
  private String endTime;

  @SerializedName(FIELD_PRIORITY)
  @DatabaseField(columnName = FIELD_PRIORITY, dataType = DataType.INTEGER)
  private int priority;

  /**
   * Upper bound that isPopupable compares against localPupupCount; because the count starts at 0,
   * a popupTimes of 0 makes the message never popupable.
   */
  @SerializedName(FIELD_POPUP_TIMES)
  @DatabaseField(columnName = FIELD_POPUP_TIMES, dataType = DataType.INTEGER)
  private int popupTimes;

  /**
   * Time of the most recent popup, defaulting to 0; hasPopupToday checks it.
   */
  @Expose @DatabaseField(columnName = FIELD_LAST_POPUP_TIME, dataType = DataType.LONG)
  private long lastPopupTime;

  /**
   * Number of times the message has been popped up so far; isPopupable stays true only while this
   * value is below popupTimes.
   */
  @Expose @DatabaseField(columnName = FIELD_LOCAL_POPUP_COUNT, dataType = DataType.INTEGER)
  private int localPupupCount;

  @SerializedName(FIELD_COVER_URL)
  @DatabaseField(columnName = FIELD_COVER_URL, dataType = DataType.STRING)
  private String coverUrl;

  /**
   * Once true, isPopupable returns false whatever the counters and time window say.
   */
  @Expose
  @DatabaseField(columnName = FIELD_HAS_JOINED, dataType = DataType.BOOLEAN)
  private boolean hasJoined;



  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getTitleBgColor() {
    return titleBgColor;
  }

  public String getDestination() {
    return destination;
  }

  public void setTitleBgColor(String titleBgColor) {
    this.titleBgColor = titleBgColor;
  }

  public String getTitleText() {
    return titleText;
  }

  public void setTitleText(String titleText) {
    this.titleText = titleText;
  }

  public String getContentBgColor() {
    return contentBgColor;
  }

  public void setContentBgColor(String contentBgColor) {
    this.contentBgColor = contentBgColor;
  }

  public String getContent() {
    return content;
  }

  public void setContent(String content) {
    this.content = content;
  }

  public String getButtonText() {
    return buttonText;
  }

  public void setButtonText(String buttonText) {
    this.buttonText = buttonText;
  }

  public String getButtonTextColor() {
    return buttonTextColor;
  }

  public void setButtonTextColor(String buttonTextColor) {
    this.buttonTextColor = buttonTextColor;
  }

  public String getPayload() {
    return payload;
  }

  public String getBgColor() {
    return bgColor;
  }

  public void setBgColor(String bgColor) {
    this.bgColor = bgColor;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getSharedUrl() {
    return sharedUrl;
  }

  public void setSharedUrl(String sharedUrl) {
    this.sharedUrl = sharedUrl;
  }

  public String getImageUrl() {
    return imageUrl;
  }

  public void setImageUrl(String imageUrl) {
    this.imageUrl = imageUrl;
  }

  public boolean isCanShare() {
    return canShare;
  }

  public void setCanShare(boolean canShare) {
    this.canShare = canShare;
  }

  public String getStartTime() {
    return startTime;
  }

  public void setStartTime(String startTime) {
    this.startTime = startTime;
  }

  public String getEndTime() {
    return endTime;
  }

  public void setEndTime(String endTime) {
    this.endTime = endTime;
  }

  public int getPriority() {
    return priority;
  }

  public void setPriority(int priority) {
    this.priority = priority;
  }

  public int getPopupTimes() {
    return popupTimes;
  }

  public void setPopupTimes(int popupTimes) {
    this.popupTimes = popupTimes;
  }

  public long getLastPopupTime() {
    return lastPopupTime;
  }

  public void setLastPopupTime(long lastPopupTime) {
    this.lastPopupTime = lastPopupTime;
  }

  public int getLocalPupupCount() {
    return localPupupCount;
  }

  public void setLocalPupupCount(int localPupupCount) {
    this.localPupupCount = localPupupCount;
  }

  /**
   * Passes lastPopupTime unchanged to AxtDateTimeUtils.isToday.
   */
  public boolean hasPopupToday() {
    return AxtDateTimeUtils.isToday(lastPopupTime);
  }

  /**
   * All four conditions must hold, and && stops at the first false one, so the time strings are
   * parsed only when the count and today checks pass. Example: with popupTimes 3, localPupupCount
   * 2, the last popup yesterday, now inside the window and hasJoined false, the result is true;
   * once localPupupCount reaches 3, the first test fails and the result is false.
   */
  public boolean isPopupable() {
    return popupTimes > localPupupCount
        && !hasPopupToday()
        && AxtDateTimeUtils.isNowBetween(
            AxtDateTimeUtils.getDateTime(startTime), AxtDateTimeUtils.getDateTime(endTime))
        && !hasJoined();
  }

  public String getCoverUrl() {
    return coverUrl;
  }

  public void setCoverUrl(String coverUrl) {
    this.coverUrl = coverUrl;
  }

  /**
   * The getter has no "is" prefix; isPopupable calls it as the last condition.
   */
  public boolean hasJoined() {
    return hasJoined;
  }

  public void setHasJoined(boolean hasJoined) {
    this.hasJoined = hasJoined;
  }
}
