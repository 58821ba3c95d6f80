/*
 * A row of table AXTClazzStudent that links a student passport to a class with a sort position; it
 * has no id column of its own, so getId returns the passport id, and the ordering is ascending by
 * sortOrder.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.app.data.local.ClazzStudentManager;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.List;

@DatabaseTable(tableName = "AXTClazzStudent")
public class ClazzStudent extends BaseModel<String> implements Comparable<ClazzStudent> {

    public static final String FIELD_SORT_ORDER = "sort_order";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    public static final String FIELD_PASSPORT_ID = "passport_id";

    @SerializedName("sort_order")
    @DatabaseField(columnName = FIELD_SORT_ORDER)
    private int sortOrder;

    @SerializedName("clazz_id")
    @DatabaseField(canBeNull = false, columnName = FIELD_CLAZZ_ID)
    private String clazzId;

    @SerializedName("passport_id")
    @DatabaseField(canBeNull = false, columnName = FIELD_PASSPORT_ID)
    private String passportId;

    /**
     * ORMLite builds rows through this no-argument constructor when it reads from the table.
     */
    public ClazzStudent() {
    }

    public ClazzStudent(String clazzId, String passportId, int sortOrder) {
        setClazzId(clazzId);
        setPassportId(passportId);
        setSortOrder(sortOrder);
    }

    /**
     * Being static synchronized, it locks on ClazzStudent.class, so concurrent calls run one at a
     * time.
     */
    public synchronized static List<Student> findStudentsByClazzId(String classId) {
        return ClazzStudentManager.getInstance().getStudentsByClazzId(classId);
    }

    public int getSortOrder() {
        return sortOrder;
    }

    public void setSortOrder(int sortOrder) {
        this.sortOrder = sortOrder;
    }

    public String getClazzId() {
        return clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getPassportId() {
        return passportId;
    }

    public void setPassportId(String passportId) {
        this.passportId = passportId;
    }

    @Override
    public String getId() {
        return getPassportId();
    }

    @Override
    public int compareTo(ClazzStudent clazzStudent) {
        // A negative result sorts this student first; for example, sort orders 3 and 5 give -2.
        return this.getSortOrder() - clazzStudent.getSortOrder();
    }
}
