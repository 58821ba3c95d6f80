/*
 * Links a parent to a student passport with a sort order, one ORMLite row per link in
 * AXTParentStudent. Rows have no id column, and getId returns the passport id. The two static
 * checks look links up through ParentStudentManager while holding the ParentStudent.class lock.
 * isChildExit resolves the parent by user id and then delegates to isTheChildExists.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.app.data.local.ParentManager;
import com.alvivel.axt.ext.app.data.local.ParentStudentManager;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;

@DatabaseTable(tableName = "AXTParentStudent")
public class ParentStudent extends BaseModel<String> implements Serializable , IPassportIdModel{
    public static final String FIELD_PASSPORT_ID = "passport_id";
    public static final String FIELD_PARENT_ID = "parent_id";
    public static final String FIELD_SORT_ORDER = "sort_order";

    /**
     * Sets the fields through the public setters and saves nothing.
     */
    public ParentStudent(String parentId, String passportId, int sortOrder) {
        setParentId(parentId);
        setPassportId(passportId);
        setSortOrder(sortOrder);
    }

    public ParentStudent() {
    }

    @SerializedName(FIELD_PARENT_ID)
    @DatabaseField(columnName = FIELD_PARENT_ID, canBeNull = false, dataType = DataType.STRING)
    private String parentId;

    @SerializedName(FIELD_PASSPORT_ID)
    @DatabaseField(columnName = FIELD_PASSPORT_ID, canBeNull = false, dataType = DataType.STRING)
    private String passportId;

    @SerializedName(FIELD_SORT_ORDER)
    @DatabaseField(columnName = FIELD_SORT_ORDER)
    private int sortOrder;

    /**
     * When no parent exists for userId, "~" is used as the parent id, so the result is true only
     * if some row has parent_id "~". The method and isTheChildExists lock the same class monitor;
     * Java locks are reentrant, so the nested call does not block.
     */
    public static synchronized boolean isChildExit(String userId, String passportId) {
        Parent parent = ParentManager.getInstance().getByUserId(userId);
        return isTheChildExists(parent != null?parent.getId():"~", passportId);
    }

    /**
     * Loads every link of the parent and compares passport ids one by one; it calls equals on each
     * row's passport id, which the NOT NULL column keeps non-null for stored rows.
     */
    public static boolean isTheChildExists(String parentId, String passportId) {
      synchronized (ParentStudent.class) {
        for (ParentStudent parentStudent : ParentStudentManager.getInstance().queryAllEqualField(FIELD_PARENT_ID, parentId)) {
          if (parentStudent.getPassportId().equals(passportId)) {
            return true;
          }
        }
        return false;

      }
    }

    /**
     * Returns passportId, so links of the same student to two parents report the same id.
     */
    @Override
    public String getId() {
        return passportId;
    }

    public String getParentId() {
        return parentId;
    }

    public void setParentId(String parentId) { this.parentId = parentId; }

    @Override
    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }
}
