/*
 * Stored area row that refers to its own kind. Only the parent id is stored and parsed; the parent
 * Area object is held in memory and set by setParent, so getParent returns null until a caller
 * links it.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.google.gson.annotations.SerializedName;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

/**
 * A province, city or district; parent id 0 marks a province.
 */
@DatabaseTable(tableName = "AXTArea")
@RouteInfo(path = "areas")
public class Area extends BaseModel<Integer> implements Comparable<Area> {

    @DatabaseField(id = true)
    private Integer id;

    @DatabaseField
    private String name;

    @SerializedName("parent_id")
    @DatabaseField(columnName = "parent_id")
    private int parentId;

    /**
     * It has no DatabaseField, so it is not written to the AXTArea table.
     */
    private Area parent;

    @Override
    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getParentId() {
        return parentId;
    }

    public boolean hasParent() {
        return parentId != 0;
    }

    public Area getParent() {
        return parent;
    }

    public void setParent(Area parent) {
        this.parent = parent;
    }

    /**
     * Areas are listed by id.
     */
    @Override
    public int compareTo(Area other) {
        // Throws NullPointerException if either id is null.
        return id.compareTo(other.id);
    }
}
