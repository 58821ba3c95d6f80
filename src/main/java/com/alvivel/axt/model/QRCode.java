/*
 * Carries a QR code string for an entity, read by Gson from snake_case keys. The entity id also
 * serves as the model id, and the entity type decides whether the code belongs to a student or a
 * class.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;

@RouteInfo(path = "qrcodes")
@HostRootKey(rootKey = "qrcode")
public class QRCode extends BaseModel<String> {
  public static final String STUDENT = "avatar";
  public static final String CLAZZ = "clazz";

  @SerializedName("entity_id")
  private String entityId;

  @SerializedName("entity_type")
  private String entityType;

  @SerializedName("qrcode")
  private String qrcode;

  @SerializedName("parent_binded")
  private boolean parentBinded;

  @Override
  public String getId() {
    return entityId;
  }

  public String getEntityId() {
    return entityId;
  }

  /**
   * These setters return this, so calls can be chained when building an instance.
   */
  public QRCode setEntityId(String entityId) {
    this.entityId = entityId;
    return this;
  }

  public String getEntityType() {
    return entityType;
  }

  public QRCode setEntityType(String entityType) {
    this.entityType = entityType;
    return this;
  }

  public String getQrcode() {
    return qrcode;
  }

  public QRCode setQrcode(String qrcode) {
    this.qrcode = qrcode;
    return this;
  }

  /**
   * Compares case-insensitively against "avatar". entityType must be set first, because calling
   * equalsIgnoreCase on null throws; the same holds for isClazz.
   */
  public boolean isStudent() {
    return entityType.equalsIgnoreCase(STUDENT);
  }

  public boolean isClazz() {
    return entityType.equalsIgnoreCase(CLAZZ);
  }

  public boolean isParentBinded() {
    return parentBinded;
  }

  public void setParentBinded(boolean parentBinded) {
    this.parentBinded = parentBinded;
  }
}
