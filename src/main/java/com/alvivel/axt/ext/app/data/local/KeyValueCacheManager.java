/*
 * Stores string settings in a key/value table, with helpers for booleans, the upload access token
 * and per-clazz QR codes. Booleans are written as "true" or "false" and parsed back with
 * Boolean.valueOf.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.model.KeyValueCache;
import com.alvivel.axt.model.DataMap;

import java.sql.SQLException;

import org.apache.commons.lang3.StringUtils;

public class KeyValueCacheManager extends BaseManager<KeyValueCache, String> {

    public static final String KEY_JUMP_FROM_LOGIN = "JUMP_FROM_LOGIN";
    public static final String KEY_IS_PERFORM_CLICK = "KEY_IS_PERFORM_CLICK";
    public static final String KEY_IS_SET_TOP_INFO = "IS_SET_TOP_INFO";
    public static final String KEY_IS_NEW = "KEY_IS_NEW";
    public static final String QR_CODE_PREFIX = "QR_";

    public KeyValueCacheManager(Class<KeyValueCache> dataClass) throws SQLException {
        super(dataClass);
    }

    public static KeyValueCacheManager getInstance() {
        return (KeyValueCacheManager) BaseManager.getInstance();
    }

    /**
     * Writes through createOrUpdate without first deleting rows for the key; updateValueByKey does
     * that.
     */
    public void saveKeyAndValue(String key,String value) {
    	KeyValueCache keyValueCache = new KeyValueCache();
    	keyValueCache.key = key;
    	keyValueCache.value = value;
    	createOrUpdate(keyValueCache);
    }

    public void saveKeyAndValue(String key,boolean bool) {
    	KeyValueCache keyValueCache = new KeyValueCache();
    	keyValueCache.key = key;
    	keyValueCache.value = String.valueOf(bool);
    	createOrUpdate(keyValueCache);
    }
    
    /**
     * get the value of the key
     */
    public String getValueByKey(String key) {
    	KeyValueCache keyValueCache = queryFirstEq("key", key);
    	return keyValueCache == null ? null : keyValueCache.value;
    }

    /**
     * Null when the key is absent; otherwise true only for a stored "true" in any letter case.
     */
    public Boolean getBooleanByKey(String key) {
        String value = getValueByKey(key);
        return value == null ? null : Boolean.valueOf(value);
    }
    
    
    /**
     * update the value of the key
     */
    public void updateValueByKey(String key, String value) {
    	// Deleting every row with this key before saving leaves a single entry for it.
    	deleteAllEqualField("key",key);
    	saveKeyAndValue(key,value);
    }

    public void updateValueByKey(String key, boolean value) {
        deleteAllEqualField("key",key);
        saveKeyAndValue(key,value);
    }

    public void setIsSetTopInfo(boolean isSetTop) {
        updateValueByKey(KEY_IS_SET_TOP_INFO, isSetTop);
    }

    public void saveUploadToken(DataMap dataMap) {
        // Null data or a blank token leaves the stored token unchanged.
        if (dataMap == null) {
            return;
        }
        String token = dataMap.getUploadAccessToken();
        if (StringUtils.isNotBlank(token)) {
            KeyValueCacheManager.getInstance().saveKeyAndValue("access_token", token);
        }
    }

    public String getUploadToken() {
        return KeyValueCacheManager.getInstance().getValueByKey("access_token");
    }

    public Boolean isSetTopInfo() {
        return getBooleanByKey(KEY_IS_SET_TOP_INFO);
    }

    public String getQRCode(String clazzCode) {
        return getValueByKey(makeQRCodeKey(clazzCode));
    }

    public void saveQRCode(String clazzCode, String qrCode) {
        if (StringUtils.isNotBlank(qrCode)) {
            updateValueByKey(makeQRCodeKey(clazzCode), qrCode);
        }
    }

    /**
     * Clazz code 123 gives "QR_123". A blank code gives the empty string, so all blank codes share
     * one entry.
     */
    private String makeQRCodeKey(String clazzCode) {
        if (StringUtils.isNotBlank(clazzCode)) {
            return StringUtils.join(new String[] {QR_CODE_PREFIX, clazzCode});
        }
        return "";
    }

    /**
     * Returns what is stored after the save, which is the previous token when the new one is null
     * or blank.
     */
    public String saveAccessToken(DataMap dataMap) {
        saveUploadToken(dataMap);
        return getUploadToken();
    }
}
