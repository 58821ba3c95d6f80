/*
 * Turns JSON text sent from a web page into typed field values and swallows every JSON error,
 * returning a fallback instead. Each getter parses through stringToJsonObject, so a malformed text
 * or a missing or mistyped field ends in the getter's own catch, which gives 0, "", false or null.
 * It also decodes UTF-8 bytes with tabs and line breaks stripped, and formats result codes as
 * text.
 */
package com.alvivel.axt.activity.web;

import android.util.Log;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class JSUtil {
	private static final String TRACK_ID = "trackID";
	private static final String PARAMS = "params";

	public static JSONObject stringToJsonObject(String data) {
		JSONObject json = null;
		try {
			json = new JSONObject(data);
		} catch (JSONException e) {
			e.printStackTrace();
			// An empty object instead of null means the callers' field lookups throw
			// JSONException, which they catch, rather than failing on a null reference.
			json = new JSONObject();
		}
		return json;

	}

	/**
	 * 获取JS发送给Native的数据的跟踪ID
	 * 
	 * @param data
	 * @return 跟踪ID
	 */
	public static int getTrackIdFromJsData(String data) {
		JSONObject json = null;
		// Stays 0 when the field is absent or cannot be read as an int.
		int trackID = 0;
		try {
			json = stringToJsonObject(data);
			trackID = json.getInt(TRACK_ID);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return trackID;
	}

	/**
	 * 获取网页发出的数据的params字段内容
	 * 
	 * @param data
	 * @return params参数
	 */
	public static String getParams(String data) {
		String param = getStringFromJson(data, PARAMS);
		return param;
	}

	/**
	 * 获取JSON数据中的任何一个字段的String类型内容
	 * 
	 * @param data
	 * @param string
	 *            数据字段名
	 * @return 返回
	 */

	public static String getStringFromJson(String data, String string) {
		JSONObject json;
		String result = "";
		try {
			json = stringToJsonObject(data);
			result = json.getString(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取JSON数据中任何一个字段的Boolean类型的内容
	 * 
	 * @param data
	 * @param string
	 * @return
	 */

	public static boolean getBooleanFromJson(String data, String string) {
		JSONObject json;
		boolean result = false;
		try {
			json = stringToJsonObject(data);
			result = json.getBoolean(string);
		} catch (JSONException e) {
			e.printStackTrace();

		}
		return result;
	}

	/**
	 * 获取JSON数据中任何一个字段的int类型的内容
	 * 
	 * @param data
	 * @param string
	 * @return
	 */

	public static Integer getIntFromJson(String data, String string) {
		JSONObject json;
		// Null rather than 0 lets a caller tell a missing or non-integer field apart from a real
		// 0.
		Integer result = null;
		try {
			json = stringToJsonObject(data);
			result = json.getInt(string);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 获取JSON数据中任何一个字段的整型数组
	 * 
	 * @param data
	 * @param string
	 * @return
	 */

	@SuppressWarnings("rawtypes")
	public static List getArrayFromJson(String data, String string) {

		JSONObject json;
		List result = null;
		try {
			json = stringToJsonObject(data);
			JSONArray jsonArray = json.getJSONArray(string);
			// The list is assigned before the loop, so a bad element keeps what was already read:
			// [1,2,"x"] returns [1,2].
			result = new ArrayList(jsonArray.length());
			for (int i=0;i<jsonArray.length();i++) {
				result.add(jsonArray.getInt(i));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
		return result;
	}

	/**
	 * 将byte类型的Json数据转化转为String类型
	 */
	public static String getstring(byte[] bytes) {
		// Null input yields an empty string.
		String s = "";
		if (bytes != null) {
			try {
				s = new String(bytes, "UTF-8");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
		}
		// Strips these characters everywhere, including inside string values.
		s = s.replaceAll("[\\t\\n\\r]", "");
		Log.e("替换后", s);
		return s;

	}

	/**
	 * 将请求的结果码转为字符串返回给JS
	 * 
	 * @param result 结果码
	 * @return 结果码的字符串形式
	 */
	public static String resultToString(int result) {
		return String.valueOf(result);

	}

}
