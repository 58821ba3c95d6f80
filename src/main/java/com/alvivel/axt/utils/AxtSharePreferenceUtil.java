/*
 * Keeps string, boolean and int values in one private SharedPreferences file and builds a few
 * derived keys on top of it. Each store first reads the current value and writes only when it
 * differs, committing synchronously. It also reads the saved push client id and sends it to the
 * server.
 */
package com.alvivel.axt.utils;

import android.content.Context;
import android.content.SharedPreferences;

import com.alvivel.android.lib.app.CommonApplication;
import com.alvivel.axt.service.retrofitservice.helper.InformationHelper;

import org.apache.commons.lang3.StringUtils;

public class AxtSharePreferenceUtil {
    private static final String SHARED_PREFERENCES_NAME = "shared_pref";
    private static final String KEY_AWJ_ACCESS = "KEY_AWJ_TOKEN";
    private static final String KEY_LAST_FLUSH_DATE = "KEY_LAST_FLUSH_DATE";

    /**
     * Missing keys read as "", so storing "" under a new key writes nothing; the same holds for
     * false and 0 in the other overloads.
     */
    public static void storeKeyValue(String key, String values) {
        if (!StringUtils.equals(values, getValueByKey(key))) {
            SharedPreferences.Editor editor = initSharedPreferences().edit();
            editor.putString(key, values);
            editor.commit();
        }
    }

    public static void storeKeyValue(String key, boolean values) {
        if (values != getBooleanValueByKey(key)) {
            SharedPreferences.Editor editor = initSharedPreferences().edit();
            editor.putBoolean(key, values);
            editor.commit();
        }
    }

    public static String getValueByKey(String key) {
        SharedPreferences prefs = CommonApplication.getContext().getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs == null) {
            return "";
        }
        return prefs.getString(key, "");
	}

    public static void storeKeyValue(String key, int values) {
        if (values != getIntValueByKey(key)) {
            SharedPreferences.Editor editor = initSharedPreferences().edit();
            editor.putInt(key, values);
            editor.commit();
        }
    }

    public static int getIntValueByKey(String key) {
        SharedPreferences prefs = CommonApplication.getContext().getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs == null) {
            return 0;
        }
        return prefs.getInt(key, 0);
    }

    /**
     * A missing key reads as false, the default passed to getBoolean.
     */
    public static boolean getBooleanValueByKey(String key) {
        SharedPreferences prefs = CommonApplication.getContext().getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
        if (prefs == null) {
            return true;
        }
        return prefs.getBoolean(key, false);
    }
    private static SharedPreferences initSharedPreferences() {
        return CommonApplication.getContext().getSharedPreferences(
                SHARED_PREFERENCES_NAME, Context.MODE_PRIVATE);
    }

    /**
     * Reads the id saved under client_id ("" if none) and sends it with the background flag;
     * GlobalSubscriber passes false on each return to the foreground.
     */
    public static void sendInformationForPushMessage(boolean isBackground) {
        String clientId = getValueByKey("client_id");
        InformationHelper helper = new InformationHelper();
        helper.sendPushToken(clientId, isBackground);
    }

    /**
     * The key is the prefix, an underscore, then KEY_LAST_FLUSH_DATE; for example, prefix news
     * gives news_KEY_LAST_FLUSH_DATE.
     */
    public static String getLastFlushDate(String prefix) {
        return getValueByKey(StringUtils.join(prefix, "_", KEY_LAST_FLUSH_DATE));
    }

    public static void setLastFlushDate(String prefix, String date) {
        // Blank dates are stored as "", which is also what a never-set prefix reads back.
        storeKeyValue(StringUtils.join(prefix, "_", KEY_LAST_FLUSH_DATE), StringUtils.isBlank(date) ? "" : date);
    }

    public static void setAwjAccess(String token) {
        storeKeyValue(KEY_AWJ_ACCESS, token);
    }

    public static String getAwjAccess() {
        return getValueByKey(KEY_AWJ_ACCESS);
    }
}
