/*
 * Reads single typed values out of a JSON text. Each getter parses the text through
 * stringToJsonObject, looks up the key, and returns a default ("", false or null) when the key is
 * absent or has the wrong type; the stack trace is printed instead of throwing.
 */
package com.alvivel.android.recording;

import org.json.JSONException;
import org.json.JSONObject;

public class JsonUtil {

  public static String getStringFromJson(String sourceData, String key) {
    String returnValue = "";
    try {
      JSONObject object = stringToJsonObject(sourceData);
      returnValue = object.getString(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  public static JSONObject stringToJsonObject(String jsonStr) {
    JSONObject object;
    try {
      // A null input parses as "{}", and any parse error also falls back to an empty JSONObject,
      // so callers never receive null and lookups simply miss.
      object = new JSONObject(jsonStr == null ? "{}" : jsonStr);
    } catch (Exception e) {
      e.printStackTrace();
      object = new JSONObject();
    }
    return object;
  }

  public static boolean getBooleanFromJson(String sourceData, String key) {
    boolean returnValue = false;
    try {
      JSONObject object = stringToJsonObject(sourceData);
      returnValue = object.getBoolean(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnValue;
  }

  public static Integer getIntFromJson(String sourceData, String key) {
    // Boxed so that a missing or non-numeric key comes back as null, which is distinct from a
    // stored 0.
    Integer returnValue = null;
    try {
      JSONObject object = stringToJsonObject(sourceData);
      returnValue = object.getInt(key);
    } catch (JSONException e) {
      e.printStackTrace();
    }
    return returnValue;
  }
}
