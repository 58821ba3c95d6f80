/*
 * Persists string key-value pairs with an optional expiry time in an ORMLite table keyed by the
 * key column. The static helpers get a DAO from the given DatabaseHelper and log any SQLException
 * instead of throwing it. As a result, load returns null both for a missing key and on failure.
 */
package com.alvivel.android.lib.model;

import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.LogUtil;
import com.j256.ormlite.dao.Dao;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.sql.SQLException;

@DatabaseTable(tableName = "KeyValueCache")
public class KeyValueCache {
    @DatabaseField(id = true, dataType = DataType.STRING)
    public String key;

    @DatabaseField(dataType = DataType.STRING)
    public String value;

    @DatabaseField(dataType = DataType.LONG)
    public long end_time = -1;

    public boolean isExpired() {
        // An end_time of zero or below, such as the default -1, never expires; otherwise an
        // end_time of 1000 with the clock at 1500 counts as expired.
        return end_time > 0 && end_time - System.currentTimeMillis() < 0;
    }

    public static void save(DatabaseHelper dh, KeyValueCache kv) {
        try {
            Dao<KeyValueCache, String> dao = dh.getDao(KeyValueCache.class);
            dao.createOrUpdate(kv);
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }

    public static KeyValueCache load(DatabaseHelper dh, String key) {
        KeyValueCache kv = null;
        try {
            Dao<KeyValueCache, String> dao = dh.getDao(KeyValueCache.class);
            kv = dao.queryForId(key);
        } catch (SQLException e) {
            LogUtil.e(e);
        }
        return kv;
    }

    public static void remove(DatabaseHelper dh, String key) {
        try {
            Dao<KeyValueCache, String> dao = dh.getDao(KeyValueCache.class);
            dao.deleteById(key);
        } catch (SQLException e) {
            LogUtil.e(e);
        }
    }
}
