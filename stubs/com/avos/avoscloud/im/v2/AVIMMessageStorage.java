/*
 * Caches messages in an in-memory SQLite table, and an insert replaces any row with the same
 * message id. query pages backwards. It finds the row id of msgId, then takes rows with an older
 * timestamp, or the same timestamp and a lower row id. It reads them newest first up to the limit
 * and then reverses them. Cached conversations come from the in-memory records, not from a local
 * table.
 */
package com.avos.avoscloud.im.v2;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import com.avos.avoscloud.AVOSCloud;
import com.avos.avoscloud.AVObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Part of the LeanCloud IM stand-in: a client's local cache, as the SDK keeps it. The messages the
 * client sent, got or fetched are rows of the "messages" table of an in-memory SQLite database
 * (payload is the content); conversations come from the stored records the client belongs to.
 */
public class AVIMMessageStorage {
    private final AVIMClient client;
    private final SQLiteOpenHelper dbHelper;

    AVIMMessageStorage(AVIMClient client) {
        this.client = client;
        dbHelper = new SQLiteOpenHelper(AVOSCloud.applicationContext, null, null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                db.execSQL("CREATE TABLE messages (message_id TEXT PRIMARY KEY, conversation_id TEXT, "
                        + "timestamp INTEGER, from_peer_id TEXT, status INTEGER, payload BLOB)");
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
    }

    void insert(AVIMMessage message) {
        ContentValues values = new ContentValues();
        values.put("message_id", message.getMessageId());
        values.put("conversation_id", message.getConversationId());
        values.put("timestamp", message.getTimestamp());
        values.put("from_peer_id", message.getFrom());
        values.put("status", message.getMessageStatus().ordinal());
        values.put("payload", message.getContent().getBytes());
        dbHelper.getWritableDatabase().insertWithOnConflict("messages", null, values, SQLiteDatabase.CONFLICT_REPLACE);
    }

    /** At most limit messages older than the given one (or than timestamp), oldest first. */
    List<AVIMMessage> query(String conversationId, String msgId, long timestamp, int limit) {
        SQLiteDatabase db = dbHelper.getReadableDatabase();
        long cursorRow = Long.MAX_VALUE;
        if (msgId != null) {
            Cursor row = db.rawQuery("SELECT rowid FROM messages WHERE message_id = ?", new String[]{msgId});
            if (row.moveToFirst()) {
                cursorRow = row.getLong(0);
            }
            row.close();
        }
        Cursor cursor = db.rawQuery("SELECT * FROM messages WHERE conversation_id = ? AND (timestamp < ? OR (timestamp = ? AND rowid < ?)) "
                        + "ORDER BY timestamp DESC, rowid DESC LIMIT ?",
                new String[]{conversationId, String.valueOf(timestamp), String.valueOf(timestamp), String.valueOf(cursorRow), String.valueOf(limit)});
        List<AVIMMessage> messages = new ArrayList<>();
        while (cursor.moveToNext()) {
            messages.add(createMessageFromCursor(cursor));
        }
        cursor.close();
        Collections.reverse(messages);
        return messages;
    }

    private AVIMMessage createMessageFromCursor(Cursor cursor) {
        AVIMMessage stored = new AVIMMessage();
        stored.setMessageId(cursor.getString(cursor.getColumnIndexOrThrow("message_id")));
        stored.setConversationId(cursor.getString(cursor.getColumnIndexOrThrow("conversation_id")));
        stored.setTimestamp(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
        stored.setFrom(cursor.getString(cursor.getColumnIndexOrThrow("from_peer_id")));
        stored.setMessageStatus(AVIMMessage.AVIMMessageStatus.values()[cursor.getInt(cursor.getColumnIndexOrThrow("status"))]);
        stored.setContent(new String(cursor.getBlob(cursor.getColumnIndexOrThrow("payload"))));
        return AVIMMessageManager.parseTypedMessage(stored);
    }

    public List<AVIMConversation> getCachedConversations(List<String> conversationIds) {
        List<AVIMConversation> conversations = new ArrayList<>();
        for (AVObject record : AVIMServer.records(client.getClientId())) {
            if (conversationIds.contains(record.getObjectId())) {
                conversations.add(client.conversation(record));
            }
        }
        return conversations;
    }
}
