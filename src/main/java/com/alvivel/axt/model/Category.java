/*
 * Holds a category row keyed by id with a name and an extra flag, mapped by Gson and ORMLite and
 * also Java-serializable. The fixed serialVersionUID of 1 keeps serialized forms matching across
 * edits that leave the fields compatible.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.io.Serializable;
import java.util.Arrays;
import java.util.List;

@RouteInfo(path = "categories")
@HostRootKey(collectionRootKey = "categories", rootKey = "categorie")
@DatabaseTable(tableName = "AXTCategory")
@SuppressWarnings("serial")
public class Category extends BaseModel<String> implements Serializable {
    private static final long serialVersionUID = 1L;

    @DatabaseField(dataType = DataType.STRING,id = true)
    private String id;

    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_NAME)
    private String name;

    /**
     * The boolean is stored and read as is_extra; an absent key leaves it false.
     */
    @SerializedName(FIELD_IS_EXTRA)
    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_IS_EXTRA)
    private boolean isExtra;


    @Override
    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isExtra() {
        return isExtra;
    }

    public void setExtra(boolean extra) {
        isExtra = extra;
    }

    public static final String FIELD_NAME = "name";
    public static final String FIELD_IS_EXTRA = "is_extra";
        /**
         * This is a fixed-size list from Arrays.asList holding the single id "51"; add or remove
         * on it throws UnsupportedOperationException, and being static it is shared by every
         * caller.
         */
        public static final List<String> Alo7IDs  =Arrays.asList("51");
}
