package com.avos.avoscloud.im.v2;

import android.os.Handler;
import android.os.Looper;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;

import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the LeanCloud IM stand-in: the service side, held in this process's memory. Conversations
 * are "_Conversation" records (m members, name, attr, c creator, mu muted, tr transient, unique created
 * unique, lm last message time); stored messages and the unread counts of clients that were not open are kept
 * per conversation. Every answer is posted to the main thread, as the network would deliver it.
 */
class AVIMServer {
    static final Map<String, List<AVIMMessage>> MESSAGES = new HashMap<>();
    static final Map<String, Integer> UNREAD = new HashMap<>();
    private static int nextId = 1;

    static void post(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    static synchronized String newId() {
        return Long.toHexString(System.currentTimeMillis()) + String.format("%08x", nextId++);
    }

    static AVObject record(String conversationId) {
        List<AVObject> found = new AVQuery<AVObject>("_Conversation").whereEqualTo("objectId", conversationId).find();
        return found.isEmpty() ? null : found.get(0);
    }

    static List<AVObject> records(String memberId) {
        List<AVObject> result = new ArrayList<>();
        for (AVObject record : new AVQuery<AVObject>("_Conversation").find()) {
            if (record.getList("m").contains(memberId)) {
                result.add(record);
            }
        }
        return result;
    }

    static AVObject createRecord(String creator, List<String> members, String name, Map<String, Object> attributes, boolean isTransient) {
        AVObject record = new AVObject("_Conversation");
        Date now = new Date();
        record.put("objectId", newId());
        record.put("m", new ArrayList<>(members));
        record.put("name", name);
        record.put("attr", attributes == null ? new HashMap<String, Object>() : new HashMap<>(attributes));
        record.put("c", creator);
        record.put("mu", new ArrayList<String>());
        record.put("tr", isTransient);
        record.put("createdAt", now);
        record.put("updatedAt", now);
        record.save();
        return record;
    }

    static synchronized List<AVIMMessage> messages(String conversationId) {
        List<AVIMMessage> list = MESSAGES.get(conversationId);
        if (list == null) {
            list = new ArrayList<>();
            MESSAGES.put(conversationId, list);
        }
        return list;
    }

    static String unreadKey(String clientId, String conversationId) {
        return clientId + "/" + conversationId;
    }

    static synchronized int unread(String clientId, String conversationId) {
        Integer count = UNREAD.get(unreadKey(clientId, conversationId));
        return count == null ? 0 : count;
    }
}
