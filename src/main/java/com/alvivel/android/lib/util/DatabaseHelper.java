/*
 * Caches one ORMLite open helper per database name and can prepare a database file from a packaged
 * seed before handing out its helper. getInstance(name) creates a helper lazily. getInstance(name,
 * rawId) first opens the file directly and copies the seed in when the KeyValueCache table is
 * absent; it then closes any cached helper and caches a fresh one. close drops a helper from the
 * cache, and the two table methods create ORMLite tables for a class given by name. The cache is
 * guarded by the class lock.
 */
package com.alvivel.android.lib.util;

import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvivel.android.lib.app.CommonApplication;
import com.j256.ormlite.android.apptools.OrmLiteSqliteOpenHelper;
import com.j256.ormlite.support.ConnectionSource;
import com.j256.ormlite.table.TableUtils;

import java.io.File;
import java.util.HashMap;

public class DatabaseHelper extends OrmLiteSqliteOpenHelper {
    // db
    private final String databaseName;
    // 默认数据版本(从1开始)
    private final static int DATABASE_VERSION = 1;
    private static Context context = CommonApplication.getContext();

    /**
     * Keyed by database name; within this class it is read and written only under the
     * DatabaseHelper class lock, which both the synchronized static methods and close take.
     */
    protected static HashMap<String, DatabaseHelper> helpers = new HashMap<String, DatabaseHelper>();

    protected DatabaseHelper(String databaseName, int versionNum) {
        super(CommonApplication.getContext(), databaseName, null, versionNum);
        this.databaseName = databaseName;
    }

    public synchronized static DatabaseHelper getInstance(String name) {
        DatabaseHelper helper = helpers.get(name);
        if (helper == null) {
            helper = new DatabaseHelper(name, DATABASE_VERSION);
            helpers.put(name, helper);
        }
        return helper;
    }

    public synchronized static DatabaseHelper getInstance(String name, int rawId) {
        DatabaseHelper helper = helpers.get(name);

        IOUtil.makedirs(CommonApplication.getAppDatabasePath());
        SQLiteDatabase dataTest = SQLiteDatabase.openOrCreateDatabase(CommonApplication.getAppDatabasePath()
                + File.separator + name, null);

        Log.e("创建时数据库version ", dataTest.getVersion() + ",1-onCreate[" + name + "]");

        // tabIsExist closes the database it is given, which is why both branches reopen the file
        // before using it.
        if (!tabIsExist(dataTest, name, "KeyValueCache")) {

            // A missing KeyValueCache table, as in a file just created empty by
            // openOrCreateDatabase, means the seed from rawId is written to the database directory
            // under name and then stamped with version 1.
            IOUtil.releaseRawToFile(rawId, CommonApplication.getAppDatabasePath(), name);

            dataTest = SQLiteDatabase.openDatabase(CommonApplication.getAppDatabasePath() + File.separator + name, null,
                    SQLiteDatabase.OPEN_READWRITE);

            dataTest.setVersion(DATABASE_VERSION);

            Log.e("释放种子数据库version ", dataTest.getVersion() + ",2-onCreate[" + name + "]");

        } else {

            dataTest = SQLiteDatabase.openDatabase(CommonApplication.getAppDatabasePath() + File.separator + name,
                    null, SQLiteDatabase.OPEN_READWRITE);

            if (dataTest.getVersion() < DATABASE_VERSION) {
                dataTest.needUpgrade(DATABASE_VERSION);
            }
        }

        dataTest.close();

        // The cached helper is closed before it is replaced; close removes the map entry only if
        // it still points to that helper, and the new helper is put right after.
        if (helper != null) {
            helper.close();
        }
        helper = new DatabaseHelper(name, DATABASE_VERSION);
        helpers.put(name, helper);
        return helper;

    }

    @Override
    public void onCreate(SQLiteDatabase database, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase database, ConnectionSource connectionSource, int oldVersion, int newVersion) {
        int newV = database.getVersion();
        // 按版本逐级升级，目前没有需要处理的版本
        for (int i = newV; i <= DATABASE_VERSION; i++) {
        }
    }

    @Override
    public void close() {
        synchronized (DatabaseHelper.class) {
            super.close();
            // The identity check keeps a stale helper's close from evicting a newer helper cached
            // under the same name.
            if (helpers.get(databaseName) == this) {
                helpers.remove(databaseName);
            }
        }
    }

    @Override
    public String toString() {
        return "db=" + databaseName + "; version=" + DATABASE_VERSION;
    }

    /**
     * 
     * 功能说明:检查table 是否存在 存在返回true
     * 
     * @param db
     * @param tabName
     * @return
     * 
     */
    public static boolean tabIsExist(SQLiteDatabase db, String dbName, String tabName) {
        boolean result = false;
        if (db == null || tabName == null) {
            return false;
        }
        Cursor cursor = null;
        try {
            // Counts sqlite_master rows of type table with the trimmed name; a count above 0 gives
            // true, while a null db or tabName, or any query error, gives false.
            String sql = "select count(*) as c from sqlite_master where type ='table' and name =? ";
            cursor = db.rawQuery(sql, new String[] {
                tabName.trim()
            });
            if (cursor.moveToNext()) {
                int count = cursor.getInt(0);
                if (count > 0) {
                    result = true;
                }
            }

        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null) {
                cursor.close();
            }
            // The given database is closed here on every path past the null check, even when the
            // table exists, so callers must reopen it.
            db.close();
        }
        return result;
    }

    public void createTableByClassName(String clzName) {
        Class<?> clz;
        try {
            clz = Class.forName(clzName);
            TableUtils.createTable(getConnectionSource(), clz);
        } catch (Exception e) {
            // Class lookup and table creation failures are rethrown unchecked; createTable fails
            // if the table already exists, unlike the method below.
            throw new RuntimeException(e);
        }
    }

    public void createTableIfNotExistsByClassName(String clzName) {
        Class<?> clz;
        try {
            clz = Class.forName(clzName);
            TableUtils.createTableIfNotExists(getConnectionSource(), clz);
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }

}
