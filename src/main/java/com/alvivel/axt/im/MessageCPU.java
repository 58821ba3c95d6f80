/*
 * Loads a conversation's message history in pages from the IM SDK, cleans each page and merges in
 * locally stored failed messages before handing it to the caller's callback. Each public query
 * goes through internalQueryMessages, then drops a leading non-typed entry, and then passes
 * through insertFailedMessagesAndReturn, which filters the page and calls addFailedMessage. The
 * instance keeps paging state between calls: firstMessage is the cursor for the next page,
 * noMoreData stops further queries, mFailedMessages shrinks as pages consume it, and
 * mTransientMessages grows across pages. The static helpers use reflection to reach the SDK
 * client's storage object and its SQLiteOpenHelper, so they can read, update or delete rows in its
 * "messages" table directly.
 */
package com.alvivel.axt.im;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.util.Log;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

public class MessageCPU {

    /**
     * Transient messages taken out of pages are collected here and never cleared. A delete or
     * recall seen in one page therefore still applies when its target message arrives in a later,
     * older page.
     */
    private List<AXTIMTransientMessage> mTransientMessages = new ArrayList<>();
    /**
     * Failed messages for this conversation that are waiting to be merged. addFailedMessage either
     * empties this list or replaces it with the entries not yet merged.
     */
    private List<AVIMMessage> mFailedMessages;
    /**
     * First element of the latest page after a leading non-typed entry is dropped. Its id and
     * timestamp are the cursor that queryNextPageMessages passes to the next query.
     */
    private AVIMMessage firstMessage;
    private static final String QUERY_MESSAGES_FROM_CACHE = "queryMessagesFromCache";
    /**
     * Shared by all instances and filled on the first successful lookup. If no match is found it
     * stays null, so every later call scans the declared methods again.
     */
    private static Method queryMessagesFromCacheMethod;
    /**
     * Set once a page comes back null or with fewer than DEFAULT_PAGE_SIZE entries. From then on,
     * queryNextPageMessages answers with an empty list and does not query.
     */
    private boolean noMoreData;
    /**
     * Must match the target method's parameter order exactly: message id, timestamp, limit,
     * callback.
     */
    private static final Class<?>[] PARAMETER_TYPES = new Class<?>[]{String.class, long.class, int.class,
            AVIMMessagesQueryCallback.class};


    private static final int DEFAULT_PAGE_SIZE = 20;
    /**
     * Names of the fields read by reflection: the storage object inside AVIMClient and the
     * SQLiteOpenHelper inside that storage.
     */
    private static final String STORAGE = "storage";
    private static final String DB_HELPER = "dbHelper";

    /**
     * Cut-off used by the constructor. It is set when the class loads and reset by
     * setFirstLoadingTime, and it is shared by all conversations.
     */
    public static long FIRST_LOAD_TIME = System.currentTimeMillis();

    private AXTIMConversation mConversation;
    /**
     * Size of the last page before filtering. addFailedMessage uses it to decide whether the page
     * is the oldest one.
     */
    private int validMessagesSize = 0;

    public static void setFirstLoadingTime() {
        FIRST_LOAD_TIME = System.currentTimeMillis();
    }

    /**
     * Any failed message still marked Sending with a timestamp before FIRST_LOAD_TIME is switched
     * to Failed. For example, with FIRST_LOAD_TIME 1000, a Sending message stamped 900 becomes
     * Failed, while one stamped 1200 keeps its status.
     */
    public MessageCPU(AXTIMConversation conversation) {

        this.mConversation = conversation;
        mFailedMessages = AXTIMFailedMessageManager.getInstance().getAllMessages(mConversation.getId());
        for (AVIMMessage msg : mFailedMessages) {
            if (FIRST_LOAD_TIME > msg.getTimestamp() && msg.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending) {
                msg.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
            }
        }
    }

    // Prefers the SDK's private cache query; falls back to the public query API if it is unavailable.
    private void internalQueryMessages(String msgId, long timeStamp, int pageSize, AVIMMessagesQueryCallback cb) {
        try {
            if (queryMessagesFromCacheMethod == null) {
                Method[] methods = AVIMConversation.class.getDeclaredMethods();
                for (Method method : methods) {
                    // Matching on both the name and the exact parameter types keeps an overload
                    // with a different signature from being chosen.
                    if (QUERY_MESSAGES_FROM_CACHE.equals(method.getName())
                            && Arrays.equals(method.getParameterTypes(), PARAMETER_TYPES)) {
                        method.setAccessible(true);
                        queryMessagesFromCacheMethod = method;
                        break;
                    }
                }
            }
            if (queryMessagesFromCacheMethod != null) {
                queryMessagesFromCacheMethod.invoke(mConversation.getConversation(), msgId, timeStamp, pageSize, cb);
                return;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The first-page sentinels with the default page size map to the SDK's default query.
        if (msgId == null && timeStamp == Long.MAX_VALUE && pageSize == DEFAULT_PAGE_SIZE) {
            mConversation.queryMessages(cb);
        } else {
            mConversation.queryMessages(msgId, timeStamp, pageSize, cb);
        }
    }


    /**
     * Requests Integer.MAX_VALUE messages to fetch the whole history. If the reflective path is
     * unavailable, this takes the four-argument public query, because the page size is not
     * DEFAULT_PAGE_SIZE. Neither firstMessage nor noMoreData is touched.
     */
    public void queryAllMessages(final AVIMMessagesQueryCallback cb) {

        internalQueryMessages(null, Long.MAX_VALUE, Integer.MAX_VALUE, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                // Only index 0 is checked; a non-typed entry anywhere else stays in the list.
                if (CollectionUtils.isNotEmpty(list) && !(list.get(0) instanceof AVIMTypedMessage)) {
                    list.remove(0);
                }
                insertFailedMessagesAndReturn(list, e, cb);
            }
        });
    }


    public void getFirstPageMessages(final AVIMMessagesQueryCallback cb) {

        final long time = new Date().getTime();

        internalQueryMessages(null, Long.MAX_VALUE, DEFAULT_PAGE_SIZE, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                // Logs how long the query took, measured from the time captured before it was
                // issued.
                Log.e("time", (System.currentTimeMillis() - time) + "");
                // The size check runs before the leading non-typed entry is removed. A 20-row page
                // that loses one entry still counts as full.
                if (list == null || list.size() < DEFAULT_PAGE_SIZE) {
                    noMoreData = true;
                }
                if (CollectionUtils.isNotEmpty(list)) {
                    if (!(list.get(0) instanceof AVIMTypedMessage)) {
                        list.remove(0);
                    }
                    if (list.size() > 0) {
                        // Index 0 becomes the paging cursor; addFailedMessage also treats this
                        // position as the oldest entry.
                        firstMessage = list.get(0);
                    }
                }

                insertFailedMessagesAndReturn(list, e, cb);
            }
        });
    }


    /**
     * A page whose raw size was below DEFAULT_PAGE_SIZE is treated as the last one, so every
     * pending failed message is appended. Otherwise only failed messages newer than messages[0]
     * are appended, and the rest wait for an older page. For example, with messages[0] at 500 and
     * failed messages at 400 and 700, the one at 700 is merged and the one at 400 is kept.
     */
    private void addFailedMessage(@NonNull List<AVIMMessage> messages) {
        if (CollectionUtils.isEmpty(mFailedMessages)) {
            // When nothing is pending, the method returns before the sort, so the page keeps its
            // order from the query.
            return;
        }

        if (validMessagesSize < DEFAULT_PAGE_SIZE) {
            messages.addAll(mFailedMessages);
            mFailedMessages.clear();
        } else if (CollectionUtils.isNotEmpty(messages)) {
            AVIMMessage oldestMessage = messages.get(0);
            List<AVIMMessage> removed = new ArrayList<>();
            for (AVIMMessage failed : mFailedMessages) {
                if (failed.getTimestamp() > oldestMessage.getTimestamp()) {
                    messages.add(failed);
                } else {
                    removed.add(failed);
                }
            }
            mFailedMessages = removed;
        }


        // Sorts in ascending timestamp order so merged failed messages fall into place among the
        // queried ones.
        Collections.sort(messages, new Comparator<AVIMMessage>() {
            @Override
            public int compare(AVIMMessage o1, AVIMMessage o2) {
                return Long.compare(o1.getTimestamp(), o2.getTimestamp());
            }
        });
    }


    /**
     * Any error skips filtering and merging and reports a null list. On success the caller always
     * gets a non-null list, even if it is empty.
     */
    private void insertFailedMessagesAndReturn(List<AVIMMessage> list, AVIMException e, AVIMMessagesQueryCallback cb) {
        if (!filterException(e)) {
            cb.done(null, e);
            return;
        }

        // The size is recorded before filtering, so a full page that filtering shrinks is not
        // mistaken for the last page. A null list keeps the previous value.
        if (list != null) {
            validMessagesSize = list.size();
        }

        // Invisible messages are removed first, then filterDeletedMessages pulls out transient
        // messages and applies their operations.
        filterInvisibleMessages(list);
        filterDeletedMessages(list);

        if (CollectionUtils.isNotEmpty(list)) {
            addFailedMessage(list);
            cb.done(list, e);
        } else {
            List<AVIMMessage> messages = new ArrayList<>();
            addFailedMessage(messages);
            cb.done(messages, e);
        }
    }

    private void filterInvisibleMessages(@Nullable List<AVIMMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            List<AVIMMessage> invisibleMessages = new ArrayList<>();
            for (AVIMMessage message : messages) {
                if (IMMessageUtils.isInvisibleMessage(message)) {
                    invisibleMessages.add(message);
                }
            }
            messages.removeAll(invisibleMessages);
        }
    }

    private void filterExpiredMessages(@Nullable List<AVIMMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            List<AVIMMessage> expiredMessages = new ArrayList<>();
            for (AVIMMessage message : messages) {
                if (mConversation.getReceiveTime() > message.getTimestamp()) {
                    expiredMessages.add(message);
                }
            }
            messages.removeAll(expiredMessages);
        }
    }

    /**
     * Works in two passes. The first moves every AXTIMTransientMessage out of the list into
     * mTransientMessages. The second walks the remaining messages and swaps each one that has a
     * corresponding system message for that system message. It also applies delete or recall
     * operations from all transient messages collected so far. A message marked this way with no
     * corresponding system message is removed after the loop.
     */
    private void filterDeletedMessages(@Nullable List<AVIMMessage> messages) {
        if (CollectionUtils.isNotEmpty(messages)) {
            List<AVIMMessage> deleteMessages = new ArrayList<>();
            for (AVIMMessage message : messages) {
                if (message instanceof AXTIMTransientMessage) {
                    mTransientMessages.add((AXTIMTransientMessage) message);
                    deleteMessages.add(message);
                }
            }

            messages.removeAll(deleteMessages);
            deleteMessages.clear();

            // A manual index is kept because set only replaces elements; removals are collected
            // and applied after the loop so the for-each can continue.
            int index = 0;
            for (AVIMMessage message : messages) {

                // When the app is the parent client, a deleted message sent by the current client
                // is left as it is.
                if (IMMessageUtils.isDeletedMessage(message) && AxtApplication.isParentClient() && AVImClientManager.isCurrentClient(message.getFrom())) {
                    index++;
                    continue;
                }

                AxtSystemMessage systemMessage = IMMessageUtils.getCorrespondingMessage(message);
                if (systemMessage != null) {
                    messages.set(index, systemMessage);
                    index++;
                    continue;
                }

                // Apply delete/recall operations carried by transient messages to the target message
                for (AXTIMTransientMessage transientMessage : mTransientMessages) {
                    if (message.getMessageId().equals(transientMessage.operationMessageId())) {
                        if (IMMessageUtils.isDeletedMessage(transientMessage)) {
                            IMMessageUtils.setMessageDeleted(message, transientMessage.getFrom());
                        } else if (IMMessageUtils.isRecalledMessage(transientMessage)) {
                            IMMessageUtils.setMessageRecalled(message);
                        }

                        systemMessage = IMMessageUtils.getCorrespondingMessage(message);
                        if (systemMessage != null) {
                            messages.set(index, systemMessage);
                        } else {
                            // Targets of an operation that have no system-message form are
                            // gathered here and removed once the walk ends.
                            deleteMessages.add(message);
                        }
                    }
                }
                index++;
            }
            messages.removeAll(deleteMessages);
        }
    }

    /**
     * Continues from firstMessage. If no page has produced one yet, the query uses a null id and
     * timestamp 0.
     */
    public void queryNextPageMessages(final AVIMMessagesQueryCallback cb) {

        if (noMoreData) {

            // Answers with an empty list and no error, without contacting the SDK.
            cb.done(new ArrayList<AVIMMessage>(), null);
        } else {
            String id = null;
            long timeStamp = 0;
            if (firstMessage != null) {
                id = firstMessage.getMessageId();
                timeStamp = firstMessage.getTimestamp();
            }
            internalQueryMessages(id, timeStamp, DEFAULT_PAGE_SIZE, new AVIMMessagesQueryCallback() {
                @Override
                public void done(List<AVIMMessage> list, AVIMException e) {
                    if (list == null || list.size() < DEFAULT_PAGE_SIZE) {
                        noMoreData = true;
                    }
                    if (CollectionUtils.isNotEmpty(list)) {
                        if (!(list.get(0) instanceof AVIMTypedMessage)) {
                            list.remove(0);
                        }
                        if (list.size() > 0) {
                            firstMessage = list.get(0);
                        }
                    }

                    insertFailedMessagesAndReturn(list, e, cb);
                }
            });
        }

    }

    /**
     * Returns true only when there is no exception; a non-null exception is printed and reported
     * as false.
     */
    protected boolean filterException(Exception e) {
        if (e != null) {
            e.printStackTrace();
            return false;
        }
        return true;
    }

    // Reaches into the SDK's private message storage to remove this conversation's cached messages.
    public void deleteMessages() {
        try {
            mFailedMessages = new ArrayList<>();
            AXTIMFailedMessageManager.getInstance().deleteConversationMessages(mConversation.getId());

            Field storageField = AVIMClient.class.getDeclaredField(STORAGE);
            storageField.setAccessible(true);
            Object storage = storageField.get(AVImClientManager.getInstance().getClient());
            Field dbHelperField = storage.getClass().getDeclaredField(DB_HELPER);
            dbHelperField.setAccessible(true);
            SQLiteOpenHelper helper = (SQLiteOpenHelper) dbHelperField.get(storage);
            SQLiteDatabase database = helper.getWritableDatabase();

            // Produces "conversation_id = ? ", which binds to the conversation id below.
            String whereClause = getWhereClause("conversation_id");
            database.delete("messages", whereClause,
                    new String[]{mConversation.getId()});
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Uses a fresh instance, so the paging state starts clean. The result is the last element of
     * the processed first page, which can be a merged failed message, or null when the page is
     * empty.
     */
    public static void getDisplayedLastMessage(AXTIMConversation conversation, final AVIMSingleMessageQueryCallback cb) {
        MessageCPU messagePark = new MessageCPU(conversation);
        messagePark.getFirstPageMessages(new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> list, AVIMException e) {
                if (list != null && list.size() > 0) {
                    cb.done(list.get(list.size() - 1), e);
                } else {
                    cb.done(null, e);
                }
            }
        });
    }

    /**
     * Writes the message content's bytes into the payload column of the row matching its message
     * id. Returns true whenever the update call completes, including when no row matches, and
     * false for null input or any exception.
     */
    public static boolean updateMessageAttrs(AVIMMessage message) {
        if (message == null) {
            return false;
        }

        try {
            Field storageField = AVIMClient.class.getDeclaredField(STORAGE);
            storageField.setAccessible(true);
            Object storage = storageField.get(AVImClientManager.getInstance().getClient());
            Field dbHelperField = storage.getClass().getDeclaredField(DB_HELPER);
            dbHelperField.setAccessible(true);
            SQLiteOpenHelper helper = (SQLiteOpenHelper) dbHelperField.get(storage);
            SQLiteDatabase database = helper.getWritableDatabase();

            ContentValues cv = new ContentValues();
            cv.put("payload", message.getContent().getBytes());
            return database.update("messages", cv, getWhereClause("message_id"),
                    new String[]{message.getMessageId()}) > -1;
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    /**
     * Joins one "column = ? " term per argument with " and ". For example, ("a", "b") yields "a =
     * ?  and b = ? ".
     */
    private static String getWhereClause(String... clauses) {
        ArrayList<String> args = new ArrayList<>();
        for (String clause : clauses) {
            args.add(clause + " = ? ");
        }
        return TextUtils.join(" and ", args);
    }

    /**
     * Looks up at most one row by message id and turns it into a message through the storage's
     * createMessageFromCursor method, called by reflection. Returns null for an empty id, when no
     * row matches, or on any exception.
     */
    public static AVIMMessage getMessage(String messageId) {
        if (StringUtils.isEmpty(messageId)) {
            return null;
        }

        try {
            Field storageField = AVIMClient.class.getDeclaredField(STORAGE);
            storageField.setAccessible(true);
            Object storage = storageField.get(AVImClientManager.getInstance().getClient());
            Field dbHelperField = storage.getClass().getDeclaredField(DB_HELPER);
            dbHelperField.setAccessible(true);
            SQLiteOpenHelper helper = (SQLiteOpenHelper) dbHelperField.get(storage);

            SQLiteDatabase database = helper.getReadableDatabase();

            Cursor cursor = database.query("messages",
                    null, getWhereClause("message_id"),
                    new String[]{messageId}, null, null, null, "1");
            AVIMMessage message = null;
            try {
                if (cursor.moveToFirst()) {
                    Method createMessageFromCursorMethod = storage.getClass().getDeclaredMethod("createMessageFromCursor", Cursor.class);
                    createMessageFromCursorMethod.setAccessible(true);
                    message = (AVIMMessage) createMessageFromCursorMethod.invoke(storage, cursor);
                }
            } finally {
                // The cursor is closed even if the reflective conversion throws.
                cursor.close();
            }
            return message;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }
}
