/*
 * Counts new items per kind, keyed by the fixed names below. getName maps HomeWork, ClazzRecord or
 * ClazzWork to its key. amount reads one key or sums all String keys, and hasNew is true when that
 * count is above zero.
 */
package com.alvivel.axt.model.dto;

import com.alvivel.axt.model.ClazzRecord;
import com.alvivel.axt.model.ClazzWork;
import com.alvivel.axt.model.DataMap;
import com.alvivel.axt.model.HomeWork;

import java.util.Map;

public class ClazzStatusNewAmount extends DataMap {
    public static String NAME_HOMEWROK = "Homework";
    public static String NAME_CLAZZRECORD = "ClazzroomRecord";
    public static String NAME_CLAZZWORK = "ClazzWorkScore";

    /**
     * Any other class, or null, gives "", so its count is whatever the empty key holds, normally
     * 0.
     */
    public static String getName(Class clazz) {
        return HomeWork.class.equals(clazz) ? NAME_HOMEWROK :
                ClazzRecord.class.equals(clazz) ? NAME_CLAZZRECORD : ClazzWork.class.equals(clazz) ? NAME_CLAZZWORK : "";
    }

    public boolean hasNew() {
        int result = amount();
        return result > 0;
    }

    public boolean hasNew(Class clazz) {
        int result = amount(clazz);
        return result > 0;
    }

    public int amount() {
        int result = 0;
        for (Map.Entry<Object, Object> entry : entrySet()) {
            Object key = entry.getKey();
            // Non-String keys are skipped and add nothing to the total.
            if (key instanceof String) {
                result += amountByKey((String) key);
            }
        }
        return result;
    }

    public int amount(Class clazz) {
        String key = getName(clazz);
        return amountByKey(key);
    }

    public int amountByKey(String key) {
        Object value = get(key);
        // Only Double values count, and intValue truncates, so 2.9 gives 2. Integer, String or
        // missing values give 0. With Homework 2.0 and ClazzWorkScore 3.0, amount() returns 5.
        return value != null && value instanceof Double ? ((Double) value).intValue() : 0;
    }
}
