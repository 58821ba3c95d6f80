/*
 * Holds a parent record that ORMLite keys by id and that Gson fills from JSON, routed under the
 * path parents. Only fuzzyMobilePhone has an explicit SerializedName; name and pid rely on Gson
 * mapping the field names themselves.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@RouteInfo(path = "parents")
@HostRootKey(collectionRootKey = "accounts_statuses", rootKey = "accounts_statuse")
@DatabaseTable(tableName = "AXTBindedParent")
public class BindedParent extends BaseModel<String> {
    @DatabaseField(dataType =  DataType.STRING, id = true)
    private String id;
    
    /**
     * One string serves as both the JSON key and the column name.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = FUZZY_MOBILE_PHONE)
    @SerializedName(FUZZY_MOBILE_PHONE)
    private String fuzzyMobilePhone;
    
    /**
     * The column constant equals the field name, so the JSON key and the column agree only while
     * Gson applies no renaming policy; the same holds for pid below.
     */
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_NAME)
    private String name;
    
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_PID)
    private String pid;

    public String getPid() {
        return pid;
    }

    public void setPid(String pid) {
        this.pid = pid;
    }

    @Override
    public String getId() {
        return id;
    }
    
    public void setId(String id) {
        this.id = id;
    }

    public String getFuzzyMobilePhone() {
        return fuzzyMobilePhone;
    }

    public void setFuzzyMobilePhone(String fuzzyMobilePhone) {
        this.fuzzyMobilePhone = fuzzyMobilePhone;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
    
    public static final String FIELD_PID = "pid";
    public static final String FIELD_NAME = "name";
    public static final String FUZZY_MOBILE_PHONE = "fuzzy_mobile_phone";
}
