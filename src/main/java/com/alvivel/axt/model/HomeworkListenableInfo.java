/*
 * Records whether a given homework result can be listened to for a given homework, keyed by a
 * composite id built from the two ids. ORMLite stores it in its own table and Gson reads the ids
 * and flag from JSON. The no-argument setId builds the key, so the two id fields must be set
 * before it is called and before the row is saved.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import org.apache.commons.lang3.StringUtils;

@RouteInfo(path = "homework_listenable_infos")
@HostRootKey(collectionRootKey = "listenable_infos", rootKey = "listenable_info")
@DatabaseTable(tableName = "AXTHomeworkListenableInfo")
public class HomeworkListenableInfo extends BaseModel<String> {

    public static final String FIELD_LISTENABLE = "listenable";
    public static final String FIELD_HOMEWORK_RESULT_ID = "homework_result_id";
    public static final String FIELD_HOMEWORK_ID = "homework_id";

    @DatabaseField(id = true, dataType = DataType.STRING)
    private String id; //homeworkId+‘_’+homeworkResultId

    @SerializedName(FIELD_HOMEWORK_RESULT_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_RESULT_ID, dataType = DataType.STRING)
    private String homeworkResultId;

    @SerializedName(FIELD_HOMEWORK_ID)
    @DatabaseField(columnName = FIELD_HOMEWORK_ID, dataType = DataType.STRING)
    private String homeworkId;

    /**
     * Boxed Boolean, so null can mean the flag is unknown as opposed to false.
     */
    @SerializedName(FIELD_LISTENABLE)
    @DatabaseField(columnName = FIELD_LISTENABLE, dataType = DataType.BOOLEAN)
    private Boolean listenable;

    /**
     * No-argument constructor required by ORMLite for building rows.
     */
    public HomeworkListenableInfo() {
    }

    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    /**
     * Joins the three parts with an empty separator, so "h1" and "r9" give "h1_r9";
     * StringUtils.join turns a null element into an empty string, so an unset id yields something
     * like "_r9".
     */
    public void setId() {
        this.id = StringUtils.join(new String[]{homeworkId, "_", homeworkResultId});
    }

    public String getHomeworkResultId() {
        return homeworkResultId;
    }

    public void setHomeworkResultId(String homeworkResultId) {
        this.homeworkResultId = homeworkResultId;
    }

    public String getHomeworkId() {
        return homeworkId;
    }

    public void setHomeworkId(String homeworkId) {
        this.homeworkId = homeworkId;
    }

    public Boolean getListenable() {
        return listenable;
    }

    public void setListenable(Boolean listenable) {
        this.listenable = listenable;
    }
}
