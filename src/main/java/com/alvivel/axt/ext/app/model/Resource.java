/*
 * Model stored by ORMLite in the "resources" table and routed under "upload"; its files and meta
 * maps are persisted as JSON through AnyJsonType.
 */
package com.alvivel.axt.ext.app.model;

import com.alvivel.axt.model.BaseModel;
import com.alvivel.android.lib.model.persister.AnyJsonType;
import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.Map;

@RouteInfo(path = "upload")
@DatabaseTable(tableName = "resources")
@Deprecated
public class Resource extends BaseModel<Integer> {
    private static final String LDPI = "60x60";
    private static final String HDPI = "120x120";
    @DatabaseField(id = true)
    public Integer id;
    @DatabaseField
    public String source_type;
    @DatabaseField(persisterClass = AnyJsonType.class)
    public Map<String, String> files;
    @DatabaseField
    public String path_info;
    @DatabaseField(persisterClass = AnyJsonType.class)
    public Map<String, String> meta;

    @Override
    public Integer getId() {
        return this.id;
    }

    /**
     * Returns the "60x60" entry of files and falls back to "120x120" when that entry is missing or
     * null. The result is null when files is null or neither key has a value.
     */
    public String getUrl() {
        String url = null;
        if (this.files != null) {
            url = this.files.get(LDPI);
        }
        return url == null && this.files != null ? this.files.get(HDPI) : url;
    }
}
