package com.avos.avoscloud.im.v2;

import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.im.v2.callback.AVIMClientCallback;
import com.avos.avoscloud.im.v2.callback.AVIMClientStatusCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCreatedCallback;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud IM's AVIMClient: one client per client id in this process. An open client
 * gets the messages and member changes of its conversations at once; one that was not open gets
 * unread counts when it opens (see AVIMServer). Its messages are cached in its storage.
 */
public class AVIMClient {
    public enum AVIMClientStatus {AVIMClientStatusNone, AVIMClientStatusOpened, AVIMClientStatusPaused}

    private static final Map<String, AVIMClient> CLIENTS = new HashMap<>();
    static AVIMClientEventHandler clientEventHandler;
    private static boolean offlineMessagePush;

    private final String clientId;
    private AVIMClientStatus status = AVIMClientStatus.AVIMClientStatusNone;
    private final Map<String, AVIMConversation> conversations = new HashMap<>();
    private final AVIMMessageStorage storage;

    private AVIMClient(String clientId) {
        this.clientId = clientId;
        storage = new AVIMMessageStorage(this);
    }

    AVIMMessageStorage storage() {
        return storage;
    }

    public static synchronized AVIMClient getInstance(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        if (client == null) {
            client = new AVIMClient(clientId);
            CLIENTS.put(clientId, client);
        }
        return client;
    }

    static synchronized AVIMClient openedClient(String clientId) {
        AVIMClient client = CLIENTS.get(clientId);
        return client != null && client.status == AVIMClientStatus.AVIMClientStatusOpened ? client : null;
    }

    public static void setOfflineMessagePush(boolean enabled) {
        // The setting is kept in a private field that nothing reads, so it has no effect in this
        // stub. In the library it changes how messages sent while the client was offline reach it.
        offlineMessagePush = enabled;
    }

    public static void setClientEventHandler(AVIMClientEventHandler handler) {
        clientEventHandler = handler;
    }

    public String getClientId() {
        return clientId;
    }

    boolean isOpened() {
        return status == AVIMClientStatus.AVIMClientStatusOpened;
    }

    /** Opens the client, then reports each conversation that got messages while it was closed. */
    public void open(final AVIMClientCallback callback) {
        // The library logs in to the LeanCloud real-time server, which can fail. Here the status
        // becomes opened at once, before the callback runs, and the callback always gets a null
        // error.
        status = AVIMClientStatus.AVIMClientStatusOpened;
        AVIMServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
                for (AVObject record : AVIMServer.records(clientId)) {
                    if (AVIMServer.unread(clientId, record.getObjectId()) > 0 && AVIMMessageManager.conversationEventHandler != null) {
                        AVIMMessageManager.conversationEventHandler.onUnreadMessagesCountUpdated(AVIMClient.this, conversation(record));
                    }
                }
            }
        });
    }

    public void close(final AVIMClientCallback callback) {
        // As with open, the library talks to the server here. This stub only resets the status and
        // always reports success.
        status = AVIMClientStatus.AVIMClientStatusNone;
        AVIMServer.post(new Runnable() {
            @Override
            public void run() {
                if (callback != null) {
                    callback.done(AVIMClient.this, null);
                }
            }
        });
    }

    public void getClientStatus(final AVIMClientStatusCallback callback) {
        final AVIMClientStatus current = status;
        AVIMServer.post(new Runnable() {
            @Override
            public void run() {
                callback.done(current);
            }
        });
    }

    /** The client's object for the conversation; its data comes with fetchInfoInBackground. */
    public synchronized AVIMConversation getConversation(String conversationId) {
        AVIMConversation conversation = conversations.get(conversationId);
        if (conversation == null) {
            conversation = new AVIMConversation(this, conversationId);
            conversations.put(conversationId, conversation);
        }
        return conversation;
    }

    /** The client's object for a stored conversation, with the stored data. */
    AVIMConversation conversation(AVObject record) {
        AVIMConversation conversation = getConversation(record.getObjectId());
        conversation.update(record);
        return conversation;
    }

    /**
     * The client itself is always a member. Asked for a unique one, a conversation created unique
     * with the same members is returned instead of a new one.
     */
    public void createConversation(List<String> members, final String name, final Map<String, Object> attributes,
            final boolean isTransient, boolean isUnique, final AVIMConversationCreatedCallback callback) {
        final List<String> allMembers = new ArrayList<>(members);
        if (!allMembers.contains(clientId)) {
            allMembers.add(clientId);
        }
        AVObject found = null;
        if (isUnique) {
            for (AVObject record : AVIMServer.records(clientId)) {
                if (Boolean.TRUE.equals(record.get("unique")) && new HashSet<>(record.getList("m")).equals(new HashSet<>(allMembers))) {
                    found = record;
                }
            }
        }
        final AVObject existing = found;
        AVIMServer.post(new Runnable() {
            @Override
            public void run() {
                if (!isOpened()) {
                    callback.done(null, new AVIMException(AVIMException.CLIENT_NOT_OPENED, "client not opened"));
                    return;
                }
                AVObject record = existing;
                if (record == null) {
                    record = AVIMServer.createRecord(clientId, allMembers, name, attributes, isTransient);
                    record.put("unique", isUnique);
                }
                callback.done(conversation(record), null);
            }
        });
    }

    public AVIMConversationQuery getQuery() {
        return new AVIMConversationQuery(this);
    }
}
