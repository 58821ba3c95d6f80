/*
 * Carries one bridge message and converts it to and from the JSON the page side uses. toJson
 * builds one object per message for BridgeWebView.dispatchMessage, and toArrayList turns the array
 * returned by _fetchQueue into messages through fromJson and string.
 */
package com.alvivel.android.frameworkbase.jsbridge;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * One message between the page and native code: a call (handlerName, data, and callbackId when
 * an answer is wanted) or an answer (responseId, responseData).
 */
public class Message {
    /**
     * These are the JSON keys on both sides of the bridge, so changing one breaks the exchange
     * with the page.
     */
    private static final String CALLBACK_ID = "callbackId";
    private static final String RESPONSE_ID = "responseId";
    private static final String RESPONSE_DATA = "responseData";
    private static final String DATA = "data";
    private static final String HANDLER_NAME = "handlerName";

    private String callbackId;
    private String responseId;
    private String responseData;
    private String data;
    private String handlerName;

    public String getCallbackId() {
        return callbackId;
    }

    public void setCallbackId(String callbackId) {
        this.callbackId = callbackId;
    }

    public String getResponseId() {
        return responseId;
    }

    public void setResponseId(String responseId) {
        this.responseId = responseId;
    }

    public String getResponseData() {
        return responseData;
    }

    public void setResponseData(String responseData) {
        this.responseData = responseData;
    }

    public String getData() {
        return data;
    }

    public void setData(String data) {
        this.data = data;
    }

    public String getHandlerName() {
        return handlerName;
    }

    public void setHandlerName(String handlerName) {
        this.handlerName = handlerName;
    }

    public String toJson() {
        JSONObject json = new JSONObject();
        try {
            // putOpt skips null values, so fields never set are left out of the JSON rather than
            // written as null.
            json.putOpt(CALLBACK_ID, callbackId);
            json.putOpt(RESPONSE_ID, responseId);
            json.putOpt(RESPONSE_DATA, responseData);
            json.putOpt(DATA, data);
            json.putOpt(HANDLER_NAME, handlerName);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
        return json.toString();
    }

    private static Message fromJson(JSONObject json) {
        Message m = new Message();
        // A key that is missing or holds JSON null reads as null, which is how a non-null
        // responseId marks an answer and a null one a call.
        m.callbackId = string(json, CALLBACK_ID);
        m.responseId = string(json, RESPONSE_ID);
        m.responseData = string(json, RESPONSE_DATA);
        m.data = string(json, DATA);
        m.handlerName = string(json, HANDLER_NAME);
        return m;
    }

    /**
     * Values that are JSON objects or arrays are kept as their JSON text.
     */
    private static String string(JSONObject json, String key) {
        // Example: {"data":{"a":1}} gives data as the text {"a":1}, and {"data":5} gives "5".
        return json.isNull(key) ? null : String.valueOf(json.opt(key));
    }

    /**
     * The messages of a JSON array; an empty list for text that is not one.
     */
    public static List<Message> toArrayList(String jsonArray) {
        List<Message> list = new ArrayList<>();
        try {
            JSONArray array = new JSONArray(jsonArray);
            for (int i = 0; i < array.length(); i++) {
                // An element that is not an object throws, and the catch returns what was parsed
                // before it: for [{...}, 5] the list holds one message.
                list.add(fromJson(array.getJSONObject(i)));
            }
        } catch (JSONException e) {
            return list;
        }
        return list;
    }
}
