/*
 * Models a school stored by ORMLite in AXTSchool and read by Gson, with an area link, an
 * abbreviated name used for ordering and an optional full name for display. SchoolType maps school
 * kinds to integer type codes in both directions. getTypeCode picks a code from a public flag and
 * a CreateClazzActivity.SchoolLevel. Two orderings exist: compareTo sorts by abbreviated name, and
 * sortSchool sorts by numeric id.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.activity.teacher.clazz.create.CreateClazzActivity;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.common.collect.BiMap;
import com.google.common.collect.HashBiMap;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTSchool")
@RouteInfo(path = "schools")
@HostRootKey(collectionRootKey = "schools", rootKey = "school")
public class School extends BaseModel<String>
    implements Serializable, Comparable<School> {
  private static final long serialVersionUID = 1L;
  public static final String FIELD_GROSS_SCHOOL_NAME = "gross_school_name";
  public static final String FIELD_NAME = "name";
  public static final String FIELD_AREA_ID = "area_id";

  private static final String FIELD_CUSTOMER_LOGO = "customer_logo";
  public static String FIELD_SCHOOL_TYPE = "type";

  @DatabaseField(dataType = DataType.STRING, id = true)
  private String id;

  @SerializedName("area_id")
  @DatabaseField(columnName = FIELD_AREA_ID, dataType = DataType.STRING)
  private String areaId;

  @SerializedName("abbr_name")
  public String jianpin;

  @SerializedName("customer_logo")
  private String customerLogo;

  @SerializedName("gross_school_name")
  private String grossSchoolName;

  @DatabaseField(columnName = FIELD_NAME, dataType = DataType.STRING)
  private String name;

  /**
   * This is not a database column. setArea keeps areaId in step with it, but setAreaId alone
   * leaves it unchanged.
   */
  private Area area;

  public static enum SchoolType {
    PRIVATE_SCHOOL,
    PRIMARY_SCHOOL,
    MIDDLE_SCHOOL,
    HIGH_SCHOOL;

    /**
     * The codes are 0, 1, 3 and 4; no kind uses 2.
     */
    private static BiMap<SchoolType, Integer> typeToInt = HashBiMap.create();

    static {
      typeToInt.put(PRIVATE_SCHOOL, 0);
      typeToInt.put(PRIMARY_SCHOOL, 1);
      typeToInt.put(MIDDLE_SCHOOL, 3);
      typeToInt.put(HIGH_SCHOOL, 4);
    }

    /**
     * Returns null for a code that maps to no kind, such as 2.
     */
    public static SchoolType typeCodeToEnum(int schoolType) {
      return typeToInt.inverse().get(schoolType);
    }

    public int toInt() {
      return typeToInt.get(this);
    }
  }

  /**
   * Private schools always get 0, whatever the level. For a public school the level picks the
   * code, so MIDDLE_SCHOOL gives 3. A level outside the three cases leaves 0, the same code as a
   * private school.
   */
  public static int getTypeCode(boolean isPublic, CreateClazzActivity.SchoolLevel level) {
    int typeCode = 0;
    if (isPublic) {
      switch (level) {
        case PRIMARY_SCHOOL: typeCode = SchoolType.PRIMARY_SCHOOL.toInt(); break;
        case MIDDLE_SCHOOL: typeCode = SchoolType.MIDDLE_SCHOOL.toInt(); break;
        case HIGH_SCHOOL: typeCode = SchoolType.HIGH_SCHOOL.toInt(); break;
        default: break;
      }
    } else {
      typeCode = SchoolType.PRIVATE_SCHOOL.toInt();
    }
    return typeCode;
  }

  /**
   * Sorts the given list in place by id read as an integer, largest first, and returns that same
   * list; ids 5, 12, 7 become 12, 7, 5. Every id must parse as an int, or Integer.valueOf throws
   * NumberFormatException.
   */
  public static List<School> sortSchool(List<School> schools) {
    Collections.sort(
        schools,
        new Comparator<School>() {

          @Override
          public int compare(School sc1, School sc2) {

            if (Integer.valueOf(sc1.getId()) < Integer.valueOf(sc2.getId())) {
              return 1;
            } else if (sc1.getId().equals(sc2.getId())) {
              return 0;
            } else {
              return -1;
            }
          }
        });
    return schools;
  }

  @Override
  public String getId() {
    return id;
  }

  public void setId(String id) {
    this.id = id;
  }

  public void setAreaId(String areaId) {
    this.areaId = areaId;
  }

  public String getAreaId() {
    return areaId;
  }

  public void setAreaId(int areaId) {
    setAreaId(Integer.toString(areaId));
  }

  public String getName() {
    return name;
  }

  public void setName(String name) {
    this.name = name;
  }

  public Area getArea() {
    return area;
  }

  /**
   * area must be non-null; its numeric id is turned into the string stored as areaId.
   */
  public void setArea(Area area) {
    this.area = area;
    setAreaId(Integer.toString(area.getId()));
  }

  /**
   * Orders schools by plain string comparison of jianpin; a null jianpin on this school throws.
   */
  @Override
  public int compareTo(School another) {
    return this.getJianpin().compareTo(another.getJianpin());
  }

  public String getJianpin() {
    return jianpin;
  }

  public void setJianpin(String jianpin) {
    this.jianpin = jianpin;
  }

  public String getCustomerLogo() {
    return customerLogo;
  }

  public void setCustomerLogo(String customerLogo) {
    this.customerLogo = customerLogo;
  }

  public String getGrossSchoolName() {
    return grossSchoolName;
  }

  public void setGrossSchoolName(String grossSchoolName) {
    this.grossSchoolName = grossSchoolName;
  }

  /**
   * Uses the gross school name when it is non-empty, and falls back to name otherwise.
   */
  public String getHonorCardDisplaySchoolName() {
    return StringUtils.isNotEmpty(grossSchoolName) ? grossSchoolName : name;
  }
}
