/*
 * Flattens push-message DTOs into rows for the AXTPushMessage table, one row for each change
 * string in each payload. Every row gets the DTO's version and the payload's entity id, entity
 * type and type. The public list converter walks the DTOs, the per-DTO converter walks payloads
 * and their changes, and the two-argument helper builds the shared part of each row before the
 * change is set on it.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.dto.PushMessageDTO;
import com.alvivel.axt.model.dto.PushMessagePayload;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.List;

@DatabaseTable(tableName = "AXTPushMessage")
public class PushMessage extends BaseModel<Integer> {
  public static final String FIELD_VERSION = "version";
  public static final String FIELD_TYPE = "type";
  public static final String FIELD_ENTITY_TYPE = "entityType";
  public static final String FIELD_CHANGE = "change";
  public static final String FIELD_ENTITY_ID = "entityId";

  public static final String CHANGE_SPLIT = ",";

  /**
   * ORMLite fills this in on insert, so freshly converted rows start with a null id.
   */
  @DatabaseField(generatedId = true)
  private Integer id;

  @DatabaseField(columnName = FIELD_VERSION, dataType = DataType.STRING)
  private String version;

  @DatabaseField(columnName = FIELD_TYPE, dataType = DataType.STRING)
  private String type;

  @DatabaseField(columnName = FIELD_ENTITY_TYPE, dataType = DataType.STRING)
  private String entityType;

  @DatabaseField(columnName = FIELD_CHANGE, dataType = DataType.STRING)
  private String change;

  @DatabaseField(columnName = FIELD_ENTITY_ID, dataType = DataType.STRING)
  private String entityId;

  /**
   * Yields an empty list for a null DTO or one with no payloads. For example, payload A with
   * changes x and y plus payload B with no changes gives three rows: A/x, A/y, and B with an empty
   * change string. A payload is never dropped for having no changes.
   */
  private static List<PushMessage> convertPushMessageToPersistent(PushMessageDTO pushMessageDTO) {
    List<PushMessage> pushMessages = new ArrayList<>();
    if (pushMessageDTO != null
        && CollectionUtils.isNotEmpty(pushMessageDTO.getPushMessagePayloads())) {
      for (PushMessagePayload payload : pushMessageDTO.getPushMessagePayloads()) {
        if (CollectionUtils.isNotEmpty(payload.getChanges())) {
          for (String change : payload.getChanges()) {
            PushMessage pushMessage = convertPushMessageToPersistent(pushMessageDTO, payload);
            pushMessage.setChange(change);
            pushMessages.add(pushMessage);
          }
        } else {
          PushMessage pushMessage = convertPushMessageToPersistent(pushMessageDTO, payload);
          pushMessage.setChange("");
          pushMessages.add(pushMessage);
        }
      }
    }
    return pushMessages;
  }

  /**
   * Builds a fresh row on each call, so rows made for different changes of one payload never share
   * an instance.
   */
  private static PushMessage convertPushMessageToPersistent(
      PushMessageDTO pushMessageDTO, PushMessagePayload payload) {
    PushMessage pushMessage = new PushMessage();
    pushMessage.setVersion(pushMessageDTO.getVersion());
    pushMessage.setEntityId(payload.getEntityId());
    pushMessage.setEntityType(payload.getEntityType());
    pushMessage.setType(payload.getType());
    return pushMessage;
  }

  /**
   * Concatenates the results in input order. The list itself must not be null, but a null element
   * just adds nothing.
   */
  public static List<PushMessage> convertPushMessageToPersistent(
      List<PushMessageDTO> pushMessageDTOs) {
    List<PushMessage> pushMessages = new ArrayList<>();
    for (PushMessageDTO pushMessageDTO : pushMessageDTOs) {
      pushMessages.addAll(convertPushMessageToPersistent(pushMessageDTO));
    }
    return pushMessages;
  }

  @Override
  public Integer getId() {
    return id;
  }

  public void setId(Integer id) {
    this.id = id;
  }

  public String getVersion() {
    return version;
  }

  public void setVersion(String version) {
    this.version = version;
  }

  public String getType() {
    return type;
  }

  public void setType(String type) {
    this.type = type;
  }

  public String getEntityType() {
    return entityType;
  }

  public void setEntityType(String entityType) {
    this.entityType = entityType;
  }

  public String getChange() {
    return change;
  }

  public void setChange(String change) {
    this.change = change;
  }

  public String getEntityId() {
    return entityId;
  }

  public void setEntityId(String entityId) {
    this.entityId = entityId;
  }
}
