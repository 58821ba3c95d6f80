/*
 * Hands out one ORMLite database helper per file name from a static cache, seeding new files from
 * a bundled raw database and migrating them forward. getInstance copies the seed over any file
 * lacking the AXTUser table and marks it as version 5. The helper's upgrade path then runs
 * DBMigrate from that version up to DBMigrate's own version. resetDatabaseIfNecessary deletes and
 * reseeds a user's database when the server's flush date moves forward. cleanData empties most
 * tables of the file last opened through a cache miss.
 */
package com.alvivel.axt;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.util.Log;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.IOUtil;
import com.alvivel.axt.model.User;
import com.alvivel.axt.service.retrofitservice.helper.AuthHelper;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.alvivel.axt.utils.AxtSharePreferenceUtil;
import com.j256.ormlite.support.ConnectionSource;

import java.io.File;
import java.util.HashMap;

import org.apache.commons.lang3.StringUtils;

public class AxtDataBaseHelper extends DatabaseHelper {

    private final String databaseName;
    /**
     * Path of the file handled by the most recent cache miss in getInstance. cleanData works on
     * this path, and it stays null until such a miss has happened.
     */
    private static String targetDbName;

    static final DBMigrate dbMigrate = new DBMigrate();
    /**
     * Keyed by bare file name and shared by getInstance, getInstances and the reset, which must
     * all use the same key for a file.
     */
    private static HashMap<String, DatabaseHelper> helperes = new HashMap<>();

    public AxtDataBaseHelper(String dbName) {
        super(dbName, dbMigrate.getVersion());
        this.databaseName = dbName;
    }

    public static synchronized DatabaseHelper getInstance(String dbName, int rawXml) {
        DatabaseHelper helper = helperes.get(dbName);
        if (helper == null) {
            IOUtil.makedirs(CommonApplication.getAppDatabasePath());
            targetDbName = CommonApplication.getAppDatabasePath() + File.separator + dbName;
            SQLiteDatabase tempDb = SQLiteDatabase.openOrCreateDatabase(targetDbName, null);
            Log.e("创建时用户数据库version ", tempDb.getVersion() + ",1-onCreate[" + dbName + "]");

            // A file without the AXTUser table is treated as new and overwritten by the raw seed,
            // whose schema is marked as version 5.
            if (!tabIsExist(tempDb, dbName, "AXTUser")) {
                IOUtil.releaseRawToFile(rawXml, CommonApplication.getAppDatabasePath(), dbName);
                tempDb = SQLiteDatabase.openDatabase(targetDbName, null, SQLiteDatabase.OPEN_READWRITE);
                tempDb.setVersion(5);
                Log.e("释放用户种子数据库version ", tempDb.getVersion() + ",2-onCreate[" + dbName + "]");
                tempDb.close();
            }
            // The constructor passes DBMigrate's version as the target, so a seeded file at
            // version 5 reaches onUpgrade with 5 as its old version.
            helper = new AxtDataBaseHelper(dbName);
            helperes.put(dbName, helper);
        }
        return helper;
    }

    /**
     * The stored flush date is overwritten before the comparison, so each call records the server
     * value whether or not a reset happens. A reset occurs when the server date is non-blank and
     * either no date was stored or the stored one is earlier. Equal dates, or a blank server date,
     * keep the data.
     */
    public static void resetDatabaseIfNecessary(final User user) {
        //检查是否需要恢复初始数据
        String currentFlushDate = user.getFlushDataDate();
        String lastFlushDate = AxtSharePreferenceUtil.getLastFlushDate(user.getId());
        //保存用户最新的刷数据标志，用于下一次检查是否需要刷数据
        AxtSharePreferenceUtil.setLastFlushDate(user.getId(), currentFlushDate);
        if (StringUtils.isNotBlank(currentFlushDate) &&
                (StringUtils.isBlank(lastFlushDate) || AxtDateTimeUtils.isBefore(lastFlushDate, currentFlushDate))) {
            //恢复初始化数据
            String dbName = AxtApplication.getContext().getString(R.string.db_name_init)
                    + AuthHelper.ROLE + "_" + user.getId() + ".db";
            CommonApplication.getContext().deleteDatabase(dbName);
            // The cached helper is dropped so that getInstance misses and reseeds the fresh file
            // instead of reusing the helper for the deleted one.
            helperes.remove(dbName);
            getInstance(dbName, R.raw.axt_init);
        }
    }

    /**
     * Uses the same cache as getInstance but never seeds; a miss builds a helper over whatever
     * file already exists.
     */
    public synchronized DatabaseHelper getInstances(String dbName) {
        DatabaseHelper helper = helperes.get(dbName);
        if (helper == null) {
            helper = new AxtDataBaseHelper(dbName);
            helperes.put(dbName, helper);
        }
        return helper;
    }

    private synchronized void setDbMigrate(SQLiteDatabase db) {
        int version = db.getVersion();
        setDbMigrate(db, version);
    }

    /**
     * Runs only when the file's version is below DBMigrate's. Each migration statement and version
     * bump goes straight to this db. Any exception is printed and swallowed, so onUpgrade returns
     * normally.
     */
    private synchronized void setDbMigrate(final SQLiteDatabase db, int version) {
        try {
            if (version < dbMigrate.getVersion()) {
                Log.e("数据库升级：", "");
                dbMigrate.migrate(new DBMigrate.SQLiteMigrator() {
                    @Override
                    public void exeDbMigrate(String sql) {
                        db.execSQL(sql);
                    }

                    @Override
                    public void setVersion(int version) {
                        db.setVersion(version);
                    }
                }, version);
                Log.e("升级成功version ", db.getVersion() + "");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Left empty because the schema comes from the seed copied in getInstance.
     */
    @Override
    public void onCreate(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource) {
    }

    @Override
    public void onUpgrade(SQLiteDatabase sqLiteDatabase, ConnectionSource connectionSource, int i, int i1) {
        Log.e("数据库升级：upgrade oldVersion", i + "");
        setDbMigrate(sqLiteDatabase, i);
    }

    /**
     * Deletes all rows from every table listed in sqlite_master except those kept by
     * skipClearData; the tables themselves remain.
     */
    public static void cleanData() {
        SQLiteDatabase mDatabase = SQLiteDatabase.openOrCreateDatabase(targetDbName, null);
        // 执行查询,查询所有的table
        Cursor cursor = mDatabase.rawQuery("SELECT name FROM sqlite_master WHERE type='table'", null);
        if (cursor.moveToFirst()) {
            while (!cursor.isAfterLast()) {
                String tableName = cursor.getString(0);
                if (!skipClearData(tableName)) {
                    mDatabase.execSQL("DELETE FROM " + tableName);
                    Log.e("delete Data from table:", tableName);
                }
                cursor.moveToNext();
            }
        }
        cursor.close();
        mDatabase.close();
    }

    private static boolean skipClearData(String tableName) {
        // Keeps the area, user, parent and teacher tables, plus any table whose name begins with
        // "AXTIM" in any letter case.
        return StringUtils.equals(tableName, "AXTArea")
                || StringUtils.startsWithIgnoreCase(tableName, "AXTIM")
                || StringUtils.equals(tableName, "AXTUser")
                || StringUtils.equals(tableName, "AXTParent")
                || StringUtils.equals(tableName, "AXTTeacher");
    }

    @Override
    public String toString() {
        return "db=" + databaseName + "; version=" + dbMigrate.getVersion();
    }
}
