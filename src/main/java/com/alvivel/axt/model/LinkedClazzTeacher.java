/*
 * Holds one link between a teacher and a class, stored by ORMLite in the AXTLinkedClazzTeacher
 * table and read from JSON by Gson under the clazz_id and teacher_id keys. The route and root-key
 * annotations bind it to the "clazz_teachers" collection and "clazz_teacher" item. Instances are
 * filled by setters or deserialization, and sortById reorders a caller's list in place.
 */
package com.alvivel.axt.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Collections;
import java.util.Comparator;
import java.util.List;

@RouteInfo(path = "clazz_teachers")
@HostRootKey(collectionRootKey = "clazz_teachers", rootKey = "clazz_teacher")
@DatabaseTable(tableName = "AXTLinkedClazzTeacher")
public class LinkedClazzTeacher extends BaseModel<String> {
    public static final String FIELD_TEACHER_ID = "teacher_id";
    public static final String FIELD_CLAZZ_ID = "clazz_id";
    
    /**
     * Primary key of the table, kept as a string even though sortById parses it as an int.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    @SerializedName(FIELD_CLAZZ_ID)
    @DatabaseField(columnName = FIELD_CLAZZ_ID, dataType = DataType.STRING)
    private String clazzId;

    @SerializedName(FIELD_TEACHER_ID)
    @DatabaseField(columnName = FIELD_TEACHER_ID, dataType = DataType.STRING)
    private String teacherId;

    @Override
    public String getId() {
        return this.id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getClazzId() {
        return this.clazzId;
    }

    public void setClazzId(String clazzId) {
        this.clazzId = clazzId;
    }

    public String getTeacherId() {
        return this.teacherId;
    }

    public void setTeacherId(String teacherId) {
        this.teacherId = teacherId;
    }

    /**
     * Sorts the given list in place, and a null or empty list is left untouched. Every non-null id
     * must parse as an int, or Integer.valueOf throws NumberFormatException during the sort.
     * Example: ids "3", null, "10" end up as "10", "3", null.
     */
    public static void sortById(List<LinkedClazzTeacher> linkedClazzTeacherList) {
        if (CollectionUtils.isNotEmpty(linkedClazzTeacherList)) {
            Collections.sort(linkedClazzTeacherList, new Comparator<LinkedClazzTeacher>() {
                @Override
                public int compare(LinkedClazzTeacher lhs, LinkedClazzTeacher rhs) {
                    // Two null ids compare equal, so the comparator stays consistent when several
                    // ids are missing.
                    if (lhs.getId() == null && rhs.getId() == null) {
                        return 0;
                    }
                    // Descending by numeric id; null ids go last
                    if (lhs.getId() == null) {
                        return 1;
                    }
                    if (rhs.getId() == null) {
                        return -1;
                    }
                    // Comparing rhs to lhs reverses natural order, so "10" sorts before "3"; a
                    // plain string comparison would put "3" first.
                    return Integer.valueOf(rhs.getId()).compareTo(Integer.valueOf(lhs.getId()));
                }
            });

        }
    }
}
