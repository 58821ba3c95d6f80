package com.avos.avoscloud.im.v2;

import com.alibaba.fastjson.JSONObject;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Stand-in for LeanCloud IM's AVIMConversation: one client's view of a stored conversation
 * (AVIMServer). Sending stores the message and hands a copy, rebuilt from its content as its
 * registered type, to every member's open client; members that are not open count it as unread.
 * Member changes reach the members' open clients through the conversation event handler.
 */
public class AVIMConversation {
    private static final int DEFAULT_QUERY_LIMIT = 20;

    private final AVIMClient client;
    private final String conversationId;
    private List<String> members = new ArrayList<>();
    private String name;
    private String creator;
    private Map<String, Object> attributes = new HashMap<>();
    private boolean isTransient;
    private Date createdAt;
    private Date updatedAt;
    private Date lastMessageAt;
    private AVIMMessage lastMessage;

    private interface Change {
        AVIMException apply(AVObject record);
    }

    private interface MemberEvent {
        void send(AVIMConversationEventHandler handler, AVIMClient receiver, AVIMConversation conversation);
    }

    AVIMConversation(AVIMClient client, String conversationId) {
        this.client = client;
        this.conversationId = conversationId;
    }

    void update(AVObject record) {
        members = new ArrayList<>(record.getList("m"));
        name = (String) record.get("name");
        attributes = new HashMap<>((Map<String, Object>) record.get("attr"));
        creator = (String) record.get("c");
        isTransient = Boolean.TRUE.equals(record.get("tr"));
        createdAt = (Date) record.get("createdAt");
        updatedAt = (Date) record.get("updatedAt");
        lastMessageAt = (Date) record.get("lm");
        List<AVIMMessage> stored = AVIMServer.messages(conversationId);
        lastMessage = stored.isEmpty() ? null : AVIMMessageManager.parseTypedMessage(stored.get(stored.size() - 1));
    }

    public static AVIMConversation parseFromJson(AVIMClient client, JSONObject json) {
        AVIMConversation conversation = client.getConversation(json.getString("objectId"));
        if (json.getJSONArray("m") != null) {
            conversation.members = new ArrayList<>(json.getJSONArray("m").toJavaList(String.class));
        }
        if (json.getJSONObject("attr") != null) {
            conversation.attributes = new HashMap<String, Object>(json.getJSONObject("attr"));
        }
        conversation.name = json.getString("name");
        conversation.creator = json.getString("c");
        conversation.isTransient = json.getBooleanValue("tr");
        return conversation;
    }

    public String getConversationId() {
        return conversationId;
    }

    public List<String> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    /** Saved with updateInfoInBackground. */
    public void setName(String name) {
        this.name = name;
    }

    public Object getAttribute(String key) {
        return attributes.get(key);
    }

    public void setAttribute(String key, Object value) {
        attributes.put(key, value);
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.attributes = new HashMap<>(attributes);
    }

    public boolean isTransient() {
        return isTransient;
    }

    public String getCreator() {
        return creator;
    }

    public Date getCreatedAt() {
        return createdAt;
    }

    public Date getUpdatedAt() {
        return updatedAt;
    }

    public Date getLastMessageAt() {
        return lastMessageAt;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    public int getUnreadMessagesCount() {
        return AVIMServer.unread(client.getClientId(), conversationId);
    }

    public void read() {
        // The library also tells the server that the conversation has been read. This stub only
        // drops the in-process unread count kept for this client.
        AVIMServer.UNREAD.remove(AVIMServer.unreadKey(client.getClientId(), conversationId));
    }

    private void change(final AVIMConversationCallback callback, final Change change) {
        AVIMServer.post(() -> {
            AVObject record = AVIMServer.record(conversationId);
            AVIMException e = record == null ? new AVIMException(AVIMException.INVALID_MESSAGING_TARGET, "conversation not found") : change.apply(record);
            if (record != null) {
                update(record);
            }
            if (callback != null) {
                callback.done(e);
            }
        });
    }

    /** Posts the event to the open client of each of the given members. */
    private static void notifyMembers(final AVObject record, List<String> memberIds, final MemberEvent event) {
        for (String memberId : new ArrayList<>(memberIds)) {
            final AVIMClient receiver = AVIMClient.openedClient(memberId);
            if (receiver != null && AVIMMessageManager.conversationEventHandler != null) {
                AVIMServer.post(() -> event.send(AVIMMessageManager.conversationEventHandler, receiver, receiver.conversation(record)));
            }
        }
    }

    public void fetchInfoInBackground(AVIMConversationCallback callback) {
        change(callback, record -> null);
    }

    public void updateInfoInBackground(AVIMConversationCallback callback) {
        final String newName = name;
        final Map<String, Object> newAttributes = new HashMap<>(attributes);
        change(callback, record -> {
            record.put("name", newName);
            record.put("attr", newAttributes);
            record.put("updatedAt", new Date());
            return null;
        });
    }

    public void mute(AVIMConversationCallback callback) {
        // In the library, a muted member gets no offline push notifications for the conversation.
        // This stub only adds the client id to the stored "mu" list, which sendMessage never
        // checks, so muting changes neither delivery nor unread counts.
        change(callback, record -> {
            if (!record.getList("mu").contains(client.getClientId())) {
                record.getList("mu").add(client.getClientId());
            }
            return null;
        });
    }

    public void unmute(AVIMConversationCallback callback) {
        change(callback, record -> {
            record.getList("mu").remove(client.getClientId());
            return null;
        });
    }

    public void join(AVIMConversationCallback callback) {
        addMembers(Collections.singletonList(client.getClientId()), callback);
    }

    public void addMembers(final List<String> memberIds, AVIMConversationCallback callback) {
        final String operator = client.getClientId();
        change(callback, record -> {
            List<String> old = new ArrayList<>(record.getList("m"));
            for (String memberId : memberIds) {
                if (!record.getList("m").contains(memberId)) {
                    record.getList("m").add(memberId);
                }
            }
            notifyMembers(record, old, (handler, receiver, conversation) -> handler.onMemberJoined(receiver, conversation, memberIds, operator));
            notifyMembers(record, memberIds, (handler, receiver, conversation) -> handler.onInvited(receiver, conversation, operator));
            return null;
        });
    }

    public void kickMembers(final List<String> memberIds, AVIMConversationCallback callback) {
        final String operator = client.getClientId();
        change(callback, record -> {
            if (!record.getList("m").contains(operator)) {
                return new AVIMException(AVIMException.INVALID_MESSAGING_TARGET, "not a member");
            }
            record.getList("m").removeAll(memberIds);
            notifyMembers(record, record.getList("m"), (handler, receiver, conversation) -> handler.onMemberLeft(receiver, conversation, memberIds, operator));
            notifyMembers(record, memberIds, (handler, receiver, conversation) -> handler.onKicked(receiver, conversation, operator));
            return null;
        });
    }

    public void quit(AVIMConversationCallback callback) {
        final String operator = client.getClientId();
        change(callback, record -> {
            record.getList("m").remove(operator);
            notifyMembers(record, record.getList("m"), (handler, receiver, conversation) -> handler.onMemberLeft(receiver, conversation, Collections.singletonList(operator), operator));
            return null;
        });
    }

    public void getMemberCount(final AVIMConversationMemberCountCallback callback) {
        AVIMServer.post(() -> {
            AVObject record = AVIMServer.record(conversationId);
            callback.done(record == null ? 0 : record.getList("m").size(), null);
        });
    }

    /** Only members of the conversation with an open client can send. */
    public void sendMessage(final AVIMMessage message, final AVIMMessageOption option, final AVIMConversationCallback callback) {
        message.setConversationId(conversationId);
        message.setFrom(client.getClientId());
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
        AVIMServer.post(() -> {
            AVObject record = AVIMServer.record(conversationId);
            if (!client.isOpened() || record == null || !record.getList("m").contains(client.getClientId())) {
                message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                callback.done(client.isOpened() ? new AVIMException(AVIMException.INVALID_MESSAGING_TARGET, "not a member of the conversation")
                        : new AVIMException(AVIMException.CLIENT_NOT_OPENED, "client not opened"));
                return;
            }
            boolean stored = option == null || !option.isTransient();
            message.setMessageId(AVIMServer.newId());
            message.setTimestamp(System.currentTimeMillis());
            message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
            AVIMMessage copy = new AVIMMessage();
            copy.setContent(message.getContent());
            copy.setConversationId(conversationId);
            copy.setFrom(message.getFrom());
            copy.setMessageId(message.getMessageId());
            copy.setTimestamp(message.getTimestamp());
            copy.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSent);
            if (stored) {
                AVIMServer.messages(conversationId).add(copy);
                record.put("lm", new Date(message.getTimestamp()));
                client.storage().insert(copy);
            }
            update(record);
            callback.done(null);
            for (String memberId : record.<String>getList("m")) {
                AVIMClient receiver = AVIMClient.openedClient(memberId);
                if (memberId.equals(message.getFrom())) {
                    continue;
                }
                if (receiver != null) {
                    if (stored) {
                        receiver.storage().insert(copy);
                    }
                    AVIMMessageManager.dispatchMessage(AVIMMessageManager.parseTypedMessage(copy), receiver.conversation(record), receiver, false);
                } else if (stored) {
                    AVIMServer.UNREAD.put(AVIMServer.unreadKey(memberId, conversationId), AVIMServer.unread(memberId, conversationId) + 1);
                }
            }
        });
    }

    public void queryMessages(AVIMMessagesQueryCallback callback) {
        queryMessages(DEFAULT_QUERY_LIMIT, callback);
    }

    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        queryMessages(null, Long.MAX_VALUE, limit, callback);
    }

    public void queryMessagesFromServer(int limit, AVIMMessagesQueryCallback callback) {
        // The library skips the local cache and asks the server. Here this is the same call as
        // queryMessages, which reads the in-process message list.
        queryMessages(limit, callback);
    }

    /** The same from the client's cache. */
    private void queryMessagesFromCache(String msgId, long msgTimestamp, int limit, final AVIMMessagesQueryCallback callback) {
        final List<AVIMMessage> result = client.storage().query(conversationId, msgId, msgTimestamp, limit);
        AVIMServer.post(() -> callback.done(result, null));
    }

    /** At most limit messages older than the given one (or than msgTimestamp), oldest first; they are cached. */
    public void queryMessages(String msgId, long msgTimestamp, int limit, final AVIMMessagesQueryCallback callback) {
        List<AVIMMessage> older = new ArrayList<>();
        for (AVIMMessage stored : new ArrayList<>(AVIMServer.messages(conversationId))) {
            if (msgId != null && msgId.equals(stored.getMessageId())) {
                break;
            }
            if (stored.getTimestamp() < msgTimestamp || msgId != null && stored.getTimestamp() == msgTimestamp) {
                older.add(stored);
            }
        }
        final List<AVIMMessage> result = new ArrayList<>();
        for (AVIMMessage stored : older.subList(Math.max(0, older.size() - limit), older.size())) {
            client.storage().insert(stored);
            result.add(AVIMMessageManager.parseTypedMessage(stored));
        }
        AVIMServer.post(() -> callback.done(result, null));
    }

    public void getLastMessage(final AVIMSingleMessageQueryCallback callback) {
        queryMessages(1, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> messages, AVIMException e) {
                callback.done(messages.isEmpty() ? null : messages.get(0), e);
            }
        });
    }
}
