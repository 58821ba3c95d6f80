/*
 * Model of whether an account is bound to one login platform. It is stored by OrmLite in table
 * AXTAccountStatus, routed under the path accounts_statuses, and tagged with the collection and
 * single root keys.
 */
package com.alvivel.axt.model;

import com.alvivel.axt.ext.lib.route.RouteInfo;
import com.alvivel.axt.lib.gson.HostRootKey;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

@RouteInfo(path = "accounts_statuses")
@HostRootKey(collectionRootKey = "accounts_statuses", rootKey = "accounts_statuse")
@DatabaseTable(tableName = "AXTAccountStatus")
public class AccountStatus extends BaseModel<String> {

    /**
     * Values that platform can be compared against.
     */
    public static final String MOBILE_PLATFORM = "mobile";

    public static final String QQ_PLATFORM = "qq";

    public static final String WECHAT_PLATFORM = "wechat";

    public static final String WEIBO_PLATFORM = "weibo";

    @DatabaseField(columnName = "platform", dataType = DataType.STRING)
    private String platform;

    @DatabaseField(columnName = "binded", dataType = DataType.BOOLEAN)
    private boolean binded;

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public boolean isBinded() {
        return binded;
    }

    public void setBinded(boolean binded) {
        this.binded = binded;
    }

    /**
     * No id field is declared, and the id is always null whatever the stored values.
     */
    @Override
    public String getId() {
        return null;
    }
}
