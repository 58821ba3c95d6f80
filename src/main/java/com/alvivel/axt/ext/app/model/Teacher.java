/*
 * Deprecated teacher record stored by ORMLite in table AXTTeacher and routed as a singleton
 * resource at path tinfos. It links to an area, an icon and a user by foreign keys, and fetches
 * its classes through TeacherClazzManager by its own id. The payload in test is serialized
 * polymorphically by a type tag, and setClazzPayload stores that payload together with its id.
 */
package com.alvivel.axt.ext.app.model;

import com.alvivel.axt.model.Area;
import com.alvivel.axt.model.BaseModel;
import com.alvivel.axt.model.User;
import com.alvivel.axt.ext.app.data.local.TeacherClazzManager;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.ext.lib.storage.Persistable;
import com.alvivel.axt.lib.gson.SerializeIdToObject;
import com.alvivel.axt.lib.gson.SerializePolymorphism;
import com.alvivel.axt.model.Clazz;
import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

/**
 * Because isSingleton is true, DefaultRoute builds instance URLs for this class without appending
 * the id, so every instance resolves to /tinfos.
 */
@RouteInfo(path = "tinfos", isSingleton = true)
@DatabaseTable(tableName = "AXTTeacher")
@Deprecated
public class Teacher extends BaseModel<Integer> {

  @DatabaseField(id = true)
  public Integer id;

  @DatabaseField
  public boolean state_finished;

  @DatabaseField
  public String address;

  @DatabaseField(foreign = true)
  public Area area;

  /**
   * Not a database column; payload_type holds ClazzWorkScore or ClazzroomRecord, which select
   * ClazzWork or ClazzRecord for the object under payload.
   */
  @SerializePolymorphism(typeKey = "payload_type", valueKey = "payload", items = {@SerializePolymorphism.SerializePolymorphismItem(typeClass = ClazzWork.class, typeName = "ClazzWorkScore"), @SerializePolymorphism.SerializePolymorphismItem(typeClass = ClazzRecord.class, typeName = "ClazzroomRecord")})
  public Object test;

  @DatabaseField(foreign = true)
  public Resource icon;

  @SerializeIdToObject
  @DatabaseField(foreign = true)
  public User user;

  /**
   * Neither persisted nor serialized by annotation; it is set only by setClazzPayload.
   */
  private String itemId;

  @Override
  public Integer getId() {
    return id;
  }

  public List<Clazz> getClazzs() {
    TeacherClazzManager tManager = TeacherClazzManager.getInstance();
    // Looks classes up by this teacher's id, so the id must be set first.
    return tManager.getClazzList(id);
  }

  @SerializePolymorphism(typeKey = "mytype", valueKey = "result", items = {@SerializePolymorphism.SerializePolymorphismItem(typeClass = ClazzWork.class, typeName = "ClazzWorkScore"), @SerializePolymorphism.SerializePolymorphismItem(typeClass = ClazzRecord.class, typeName = "ClazzroomRecord")})
  public void setClazzPayload(Persistable<String> payload) {
    this.test = payload;
    // Calls getId() on payload, so payload must not be null.
    this.itemId = payload.getId();
  }

  public String getItemId() {
    return itemId;
  }
}
