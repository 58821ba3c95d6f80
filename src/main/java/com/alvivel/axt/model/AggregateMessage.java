/*
 * Holds one entry of a combined message feed, stored in AXTAggregateMessage. messageType tells
 * class, Ida and system messages apart. Type-specific data sits in an AggregateMessageMeta object
 * stored as JSON. The timestamp is kept as a string and only turned into milliseconds on demand.
 * setPidToAggregateMessage rewrites ids with a "<pid>_" prefix, so messages fetched for different
 * pids get distinct primary keys.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "aggregate_messages")
@HostRootKey(collectionRootKey = "aggregate_messages", rootKey = "aggregate_message")
@DatabaseTable(tableName = "AXTAggregateMessage")
public class AggregateMessage extends BaseModel<String> {

  public static final String MESSAGE_TYPE_CLAZZ_MESSAGE = "ClazzMessage";
  /**
   * Suffix that getClazzAggregateMsgId appends to a class id to form the message id.
   */
  public static final String CLAZZ_MESSAGE_TYPE = "_1";
  public static final String FIELD_IS_NEW_MESSAGE = "is_new_message";
  public static final String MESSAGE_TYPE_IDA_MESSAGE = "IdaMessage";
  public static final String MESSAGE_TYPE_SYSTEM_MESSAGE = "SystemMessage";
  public static final String FIELD_CREATE_AT = "created_at";
  public static final String FIELD_MESSAGE_TYPE = "message_type";
  public static final String FIELD_META = "meta";

  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;

  @SerializedName(FIELD_MESSAGE_TYPE)
  @DatabaseField(columnName = FIELD_MESSAGE_TYPE, dataType = DataType.STRING)
  private String messageType;

  @DatabaseField(columnName = FIELD_META, persisterClass = AnyJsonType.class)
  private AggregateMessageMeta meta;

  @SerializedName(FIELD_CREATE_AT)
  @DatabaseField(columnName = FIELD_CREATE_AT, dataType = DataType.STRING)
  private String createAt;

  @DatabaseField(columnName = FIELD_IS_NEW_MESSAGE, dataType = DataType.BOOLEAN)
  private boolean isNewMessage;

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public String getMessageType() {
    return messageType;
  }

  public void setMessageType(String messageType) {
    this.messageType = messageType;
  }

  public AggregateMessageMeta getMeta() {
    return meta;
  }

  public void setMeta(AggregateMessageMeta meta) {
    this.meta = meta;
  }

  public String getCreateAt() {
    return createAt;
  }

  public void setCreateAt(String createAt) {
    this.createAt = createAt;
  }

  public boolean isIdaReportMessage() {
    // StringUtils.equals is null-safe, so a null messageType gives false instead of throwing.
    return StringUtils.equals(MESSAGE_TYPE_IDA_MESSAGE, messageType);
  }

  public boolean isClazzMessage() {
    return StringUtils.equals(MESSAGE_TYPE_CLAZZ_MESSAGE, messageType);
  }

  public boolean isNewMessage() {
    return isNewMessage;
  }

  public void setNewMessage(boolean newMessage) {
    isNewMessage = newMessage;
  }

  public String getContent() {
    // meta must be set first, or this throws.
    return meta.getContent();
  }

  public long getCreateAtTimeStamp() {
    // Parses createAt through AxtDateTimeUtils and returns the millisecond value of the result.
    // createAt must be set and in a format that helper accepts.
    return AxtDateTimeUtils.changeDateTimeFormatter(createAt).getMillis();
  }

  public static String getClazzAggregateMsgId(String id) {
    // For example, id "42" gives "42_1". A null id gives "null_1" through string concatenation.
    return id + CLAZZ_MESSAGE_TYPE;
  }

  public static void setPidToAggregateMessage(String pid, List<AggregateMessage> aggregateMessageList) {
    if(CollectionUtils.isNotEmpty(aggregateMessageList)) {
      for(AggregateMessage aggregateMessage : aggregateMessageList) {
        // For example, pid "7" and id "3" give "7_3". Calling this twice prefixes twice, giving
        // "7_7_3". StringUtils.join turns a null element into an empty string, so a null id gives
        // "7_".
        aggregateMessage.setId(StringUtils.join(new String[] {pid, "_", aggregateMessage.getId()}));
      }
    }
  }
}
