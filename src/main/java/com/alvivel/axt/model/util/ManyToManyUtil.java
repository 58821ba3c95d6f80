/*
 * Maintains join-table rows that link two keys in SQLite through a DatabaseHelper's writable
 * database, using raw SQL in which table and column names are spliced into the text as given while
 * values are bound as arguments. insertIfNotExists adds a link once and gives it the next
 * sort_order within a scope. queryAllByFieldValue reads links in that order and loads each linked
 * entity through an ORMLite Dao, while deleteIfExists and isExists remove or test a link. Each
 * method returns quietly on null or empty key values and prints and swallows any exception.
 */
package com.alvivel.axt.model.util;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import com.alvivel.android.lib.util.DatabaseHelper;
import com.alvivel.android.lib.util.Validator;
import com.j256.ormlite.dao.Dao;

import java.util.ArrayList;
import java.util.List;

public class ManyToManyUtil {

    /**
     * Both key values must be non-empty; scopeField and scopeFieldValue pick the group in which
     * sort_order is counted.
     */
    public static void insertIfNotExists(DatabaseHelper databaseHelper, String tableName, String field1, String field2, String field1Value, String field2Value, String scopeField, String scopeFieldValue) {
        if (databaseHelper == null || field1Value == null || field2Value == null
                || Validator.isEmpty(field1Value) || Validator.isEmpty(field2Value)) {
            return;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // 首先查找这个row是否存在于sqlite中，保证不能有重复数据
            String[] args = new String[2];
            args[0] = field1Value;
            args[1] = field2Value;
            String sql = "SELECT count(*) AS [count] FROM " + tableName + " WHERE " + field1 + "=? AND " + field2 + "=?";

            cursor = database.rawQuery(sql, args);
            // count(*) without GROUP BY yields one row, so the moveToNext guard only matters if no
            // row comes back; one or more matches means the link already exists.
            boolean rowExists = cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("count")) >= 1;
            // Closed and set to null here, so the finally block only closes a cursor left open by
            // an exception.
            cursor.close();
            cursor = null;
            if (!rowExists) {
                // 先计算sort_order，然后插入
                String[] insertArgs = new String[3];
                insertArgs[0] = field1Value;
                insertArgs[1] = field2Value;
                insertArgs[2] = scopeFieldValue;
                // The subquery computes sort_order inside the same statement. With scope rows at
                // 0, 1 and 2 the new row gets 3; with no rows, max is NULL and the new row gets 0.
                String insertSql = "INSERT INTO " + tableName + " (" + field1 + "," + field2 + ",sort_order) VALUES (?,?,(SELECT CASE WHEN max(sort_order) ISNULL THEN 0 ELSE max(sort_order)+1 END FROM " + tableName + " WHERE " + scopeField + "=?))";
                database.execSQL(insertSql, insertArgs);
            }
        } catch (Exception e) {
            // Failures are only logged, so callers get no signal that the row was not written.
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns a new list that is empty, never null, on bad arguments, a missing id field name or
     * an exception. Entities that queryForId cannot find are left out, so the result can be
     * shorter than the number of link rows.
     */
    public static <T, ID> List<T> queryAllByFieldValue(DatabaseHelper databaseHelper, Dao<T, ID> dao, String tableName, String foreignKeyName, String keyId, String foreignKeyValue) {
        List<T> list = new ArrayList<T>();
        if (databaseHelper == null || Validator.isEmpty(tableName) || Validator.isEmpty(foreignKeyName) || Validator.isEmpty(keyId) || Validator.isEmpty(foreignKeyValue)) {
            return list;
        }

        // Used only as a guard here: a null name stops the lookup before any SQL runs.
        String idFieldName = AnotationUtil.getDaoDataClassIdName(dao);
        if (idFieldName == null) {
            return list;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            String[] args = new String[1];
            args[0] = foreignKeyValue;
            // Ordering by sort_order keeps the entities in the order that insertIfNotExists
            // assigned.
            String sql = "SELECT " + foreignKeyName + "  FROM " + tableName + " WHERE " + keyId + "=? ORDER BY sort_order";

            cursor = database.rawQuery(sql, args);
            // The ids are collected first and the cursor is closed before the Dao lookups, so no
            // cursor stays open while each entity is queried one by one.
            List<String> ids = new ArrayList<String>();
            while (cursor.moveToNext()) {
                String id = cursor.getString(cursor.getColumnIndex(foreignKeyName));
                if (id != null) {
                    ids.add(id);
                }
            }
            cursor.close();
            cursor = null;

            for (String id : ids) {
                T t = dao.queryForId((ID) id);
                if (t != null) {
                    list.add(t);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return list;
    }

    /**
     * Removes every row that matches both values; the inputs are checked as in insertIfNotExists.
     */
    public static void deleteIfExists(DatabaseHelper databaseHelper, String tableName, String field1, String field2, String field1Value, String field2Value) {
        if (databaseHelper == null || field1Value == null || field2Value == null
                || Validator.isEmpty(field1Value) || Validator.isEmpty(field2Value)) {
            return;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // 首先查找这个row是否存在于sqlite中
            String[] args = new String[2];
            args[0] = field1Value;
            args[1] = field2Value;
            String sql = "SELECT count(*) AS [count] FROM " + tableName + " WHERE " + field1 + "=? AND " + field2 + "=?";

            cursor = database.rawQuery(sql, args);
            boolean rowExists = !cursor.moveToNext() || cursor.getInt(cursor.getColumnIndex("count")) >= 1;
            cursor.close();
            cursor = null;
            if (rowExists) {
                // 如果存在则删除
                String deleteSql = "DELETE FROM " + tableName + " WHERE " + field1 + "=? AND " + field2 + "=?";
                // The delete binds the same two-value array as the count query, in the same column
                // order.
                database.execSQL(deleteSql, args);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }
    }

    /**
     * Returns true only when at least one row matches both values; bad input or an exception gives
     * false.
     */
    public static boolean isExists(DatabaseHelper databaseHelper, String tableName, String field1, String field2, String field1Value, String field2Value) {
        if (databaseHelper == null || field1Value == null || field2Value == null
                || Validator.isEmpty(field1Value) || Validator.isEmpty(field2Value)) {
            return false;
        }

        SQLiteDatabase database = databaseHelper.getWritableDatabase();
        Cursor cursor = null;
        try {
            // 查找这个row是否存在于sqlite中
            String[] args = new String[2];
            args[0] = field1Value;
            args[1] = field2Value;
            String sql = "SELECT count(*) AS [count] FROM " + tableName + " WHERE " + field1 + "=? AND " + field2 + "=?";

            cursor = database.rawQuery(sql, args);
            boolean rowExists = cursor.moveToNext() && cursor.getInt(cursor.getColumnIndex("count")) >= 1;
            cursor.close();
            cursor = null;
            // Returning inside try still runs finally, where the cursor, already set to null, is
            // skipped.
            return rowExists;
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (cursor != null && !cursor.isClosed()) {
                cursor.close();
            }
        }

        return false;
    }
}
