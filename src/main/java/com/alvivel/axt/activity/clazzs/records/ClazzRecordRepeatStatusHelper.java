package com.alvivel.axt.activity.clazzs.records;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Keeps the last repeat choice of ClazzRecordRepeatActivity (type, start and finish, weekdays,
 * schedule start) in its own preferences file until a record is made or the choice is dropped.
 */
public class ClazzRecordRepeatStatusHelper {
    private static final String PREFERENCES_NAME = "clazz_record_repeat_status";

    public static SharedPreferences getSharedPref(Context context) {
        return context.getSharedPreferences(PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    public static SharedPreferences.Editor getEditor(Context context) {
        return getSharedPref(context).edit();
    }

    public static void clear(Context context) {
        getEditor(context).clear().commit();
    }
}
