package com.avos.avoscloud;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud's AVObject: a record of a class (table) held in this process's memory.
 * The IM stand-in keeps its conversations as "_Conversation" records here, so AVQuery finds them.
 */
public class AVObject {
    private static final Map<String, List<AVObject>> TABLES = new HashMap<>();
    private final String className;
    private final Map<String, Object> values = new HashMap<>();

    public AVObject(String className) {
        this.className = className;
    }

    public String getClassName() {
        return className;
    }

    public Object get(String key) {
        return values.get(key);
    }

    public void put(String key, Object value) {
        values.put(key, value);
    }

    public <T> List<T> getList(String key) {
        return (List<T>) values.get(key);
    }

    public String getObjectId() {
        return (String) values.get("objectId");
    }

    /** Stores the record in its class's table (once). */
    public void save() {
        synchronized (TABLES) {
            List<AVObject> table = table(className);
            if (!table.contains(this)) {
                table.add(this);
            }
        }
    }

    static List<AVObject> table(String className) {
        synchronized (TABLES) {
            List<AVObject> table = TABLES.get(className);
            if (table == null) {
                table = new ArrayList<>();
                TABLES.put(className, table);
            }
            return table;
        }
    }
}
