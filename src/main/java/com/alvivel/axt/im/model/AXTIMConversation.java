/*
 * Keeps one chat's list-display state (unread count, mention flag, draft, icon URL, last message
 * id and time, sort timestamp, mute flag) in an ORMLite table, and wraps the SDK's live
 * AVIMConversation for everything else. setConversation must run before any method that forwards
 * to the wrapped conversation, including type, title and member lookups. The wrapped conversation
 * and last message are not stored, so after loading from the database only lastMessageId is left
 * and getDisplayedLastMessage finds the message again. sortedTimestamp only grows; new last
 * messages and non-empty drafts push it forward, and it is the key the conversation list is
 * ordered by.
 */
package com.alvivel.axt.im.model;

import android.text.TextUtils;
import android.util.Log;

import com.alibaba.fastjson.JSONObject;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.event.kibana.utils.KibanaUtils;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.AXTIMFailedMessageManager;
import com.alvivel.axt.im.MessageCPU;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.model.BaseModel;
import com.avos.avoscloud.AVException;
import com.avos.avoscloud.AVObject;
import com.avos.avoscloud.AVQuery;
import com.avos.avoscloud.GetCallback;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessageOption;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.callback.AVIMConversationMemberCountCallback;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import de.greenrobot.event.EventBus;

import java.util.Date;
import java.util.List;
import java.util.Map;

@DatabaseTable(tableName = "AXTIMConversation")
public class AXTIMConversation extends BaseModel<String> {

    /**
     * The int codes are what getConversationType returns; the two strings are the values it
     * accepts in the "conv_type" attribute.
     */
    public static final int CONVERSATION_TYPE_SINGLE = 0;
    public static final int CONVERSATION_TYPE_GROUP = 1;
    public static final String CONVERSATION_SINGLE = "single_chat";
    public static final String CONVERSATION_GROUP = "group_chat";

    public static final String FIELD_DRAFT = "draft";
    public static final String FIELD_LAST_MESSAGE_ID = "last_message_id";
    public static final String FIELD_ICON_URL = "icon_url";
    public static final String FIELD_MENTIONED = "mentioned";
    public static final String FIELD_UNREAD_COUNT = "unread_count";
    public static final String FIELD_RECEIVE_TIME = "receive_time";
    public static final String FIELD_SORTED_TIMESTAMP = "sorted_timestamp";
    public static final String FIELD_LAST_MESSAGE_TIME = "last_message_time";
    public static final String FIELD_MUTED = "muted";

    /**
     * Primary key; it is filled only by setConversation, from the wrapped conversation's id.
     */
    @DatabaseField(dataType = DataType.STRING, id = true)
    private String id;

    /**
     * 可以为 null
     */
    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_LAST_MESSAGE_ID)
    private String lastMessageId;
    /**
     * Not a database column, so it is null after a load until getDisplayedLastMessage or
     * setLastMessage fills it.
     */
    private AVIMMessage lastMessage;

    @DatabaseField(dataType = DataType.INTEGER, columnName = FIELD_UNREAD_COUNT)
    private int unreadCount;

    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_MENTIONED)
    private boolean mentioned;

    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_DRAFT)
    private String draft;

    @DatabaseField(dataType = DataType.STRING, columnName = FIELD_ICON_URL)
    private String iconUrl;

    /**
     * Key for ordering the list; setSortedTimestamp only lets it grow.
     */
    @DatabaseField(dataType = DataType.LONG, columnName = FIELD_SORTED_TIMESTAMP)
    private long sortedTimestamp;

    @DatabaseField(dataType = DataType.LONG, columnName = FIELD_LAST_MESSAGE_TIME)
    private long lastMessageTime;

    @DatabaseField(dataType = DataType.LONG, columnName = FIELD_RECEIVE_TIME)
    private long receiveTime;

    /**
     * Not persisted; a conversation loaded from the database has none until setConversation is
     * called.
     */
    private AVIMConversation conversation;

    @DatabaseField(dataType = DataType.BOOLEAN, columnName = FIELD_MUTED)
    private boolean muted;

    public AXTIMConversation() {

    }

    public static AVIMConversation parseFromJson(AVIMClient imClient, JSONObject jsonObject) {
        return AVIMConversation.parseFromJson(imClient, jsonObject);
    }

    @Override
    public String getId() {
        return id;
    }

    public String getLastMessageId() {
        return lastMessageId;
    }

    public void setLastMessageId(String lastMessageId) {
        this.lastMessageId = lastMessageId;
    }

    public AVIMMessage getLastMessage() {
        return lastMessage;
    }

    /**
     * Passing null clears the message and its id but leaves lastMessageTime and sortedTimestamp as
     * they were. Otherwise only a strictly newer message is taken: if the current one is at 1000,
     * an incoming 1000 is ignored and 1500 replaces it, setting lastMessageTime to 1500 and
     * raising sortedTimestamp to 1500 if that is higher.
     */
    public void setLastMessage(AVIMMessage lastMessage) {
        if (lastMessage == null) {
            this.lastMessage = null;
            this.lastMessageId = null;
        } else {
            if (this.lastMessage == null
                    || this.lastMessage.getTimestamp() < lastMessage.getTimestamp()) {
                this.lastMessage = lastMessage;
                this.lastMessageId = lastMessage.getMessageId();
                this.lastMessageTime = lastMessage.getTimestamp();
                this.setSortedTimestamp(lastMessage.getTimestamp());
            }
        }
    }

    /**
     * With the id gone as well, the next getDisplayedLastMessage skips the failed-message cache
     * and queries the server.
     */
    public void setNeedReloadLastMessage() {
        this.lastMessage = null;
        this.lastMessageId = null;

    }

    /**
     * Looks in three places in turn: the in-memory message, then the failed-message cache by
     * lastMessageId, then the server's last message.
     */
    public void getDisplayedLastMessage(final AVIMSingleMessageQueryCallback cb) {
        if (this.lastMessage != null) {
            cb.done(this.lastMessage, null);
        } else {
            AVIMMessage cachedMessage = null;
            if(this.lastMessageId != null){
                cachedMessage = AXTIMFailedMessageManager.getInstance().getMessage(lastMessageId);
            }
            if (cachedMessage != null) {
                // A cached message still marked Sending but stamped before
                // MessageCPU.FIRST_LOAD_TIME is shown as Failed. With a load time of 5000, a
                // Sending message at 4000 becomes Failed, while one at 6000 stays Sending.
                if (MessageCPU.FIRST_LOAD_TIME > cachedMessage.getTimestamp() && cachedMessage.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending) {
                    cachedMessage.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
                }
                cb.done(cachedMessage, null);
            } else {
                final long time = System.currentTimeMillis();
                this.getLastMessage(new AVIMSingleMessageQueryCallback() {
                    @Override
                    public void done(AVIMMessage avimMessage, AVIMException e) {
                        // A transient control message or an invisible one can't be shown as the
                        // preview, so MessageCPU is asked for the last one that can. The callback
                        // gets the field after setLastMessage rather than the raw result, so an
                        // older result keeps the newer stored message and a null result clears it.
                        if (e == null && avimMessage != null && (avimMessage instanceof AXTIMTransientMessage || IMMessageUtils.isInvisibleMessage(avimMessage))) {
                            MessageCPU.getDisplayedLastMessage(AXTIMConversation.this, new AVIMSingleMessageQueryCallback() {
                                @Override
                                public void done(AVIMMessage avimMessage, AVIMException e) {
                                    AXTIMConversation.this.setLastMessage(avimMessage);
                                    cb.done(AXTIMConversation.this.lastMessage, e);
                                    Log.e("time", (System.currentTimeMillis() - time) + "");
                                }
                            });
                        } else {
                            // Also runs on error: a null message with an exception goes through
                            // setLastMessage(null) and clears the stored message.
                            AXTIMConversation.this.setLastMessage(avimMessage);
                            cb.done(avimMessage, e);
                        }
                    }
                });
            }
        }
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }

    public boolean isMentioned() {
        return mentioned;
    }

    public void setMentioned(boolean mentioned) {
        this.mentioned = mentioned;
    }

    public String getDraft() {
        return draft;
    }

    /**
     * Does nothing unless draftChange reports a change. A non-empty draft raises the sort time to
     * now; clearing it asks for lastMessageTime, which setSortedTimestamp ignores unless it is
     * higher than the current value.
     */
    public void setDraft(String draft) {
        if (draftChange(draft)) {
            this.draft = draft;
            if (TextUtils.isEmpty(draft)) {
                setSortedTimestamp(lastMessageTime);
            } else {
                setSortedTimestamp(System.currentTimeMillis());
            }
        }
    }

    /**
     * Stores the draft without the change check and without touching sortedTimestamp.
     */
    public void justSetDraft(String draft) {
        this.draft = draft;
    }

    public long getSortedTimestamp() {
        return sortedTimestamp;
    }

    /**
     * Monotonic: with a current value of 2000, passing 1500 keeps 2000 and passing 2500 stores
     * 2500.
     */
    public void setSortedTimestamp(long sortedTimestamp) {
        if (sortedTimestamp > this.sortedTimestamp) {
            this.sortedTimestamp = sortedTimestamp;
        }
    }

    /**
     * Tries, in order: a numeric "type" attribute (returned as it is, so values other than 0 or 1
     * can come back), the "conv_type" strings, a local group record for this id, more than two
     * members, and finally single. For example, "type" = "abc", no "conv_type", no group record
     * and three members gives GROUP.
     */
    public int getConversationType() {
        Integer convType = null;

        Object typeObj = this.getAttribute("type");
        if (typeObj != null) {
            // A non-numeric "type" is swallowed here, which leaves convType null so the later
            // checks decide.
            try {
                convType = Integer.valueOf(typeObj.toString());
            } catch (Exception e) {
            }
        }
        if (convType != null) {
            return convType;
        }

        Object convTypeObj = this.getAttribute("conv_type");
        if (convTypeObj != null) {
            if (convTypeObj.equals(CONVERSATION_SINGLE)) {
                return CONVERSATION_TYPE_SINGLE;
            }

            if (convTypeObj.equals(CONVERSATION_GROUP)) {
                return CONVERSATION_TYPE_GROUP;
            }
        }

        IMGroup iMGroup = IMGroupManager.getInstance().getIMGroupByConversationId(this.getId());

        if (iMGroup != null) {
            return CONVERSATION_TYPE_GROUP;
        }

        if (getMembers() != null && getMembers().size() > 2) {
            return CONVERSATION_TYPE_GROUP;
        }

        return CONVERSATION_TYPE_SINGLE;
    }

    /**
     * The group's 120x120 photo comes first. For a non-group chat it is followed by the other
     * member's photo. The stored iconUrl is used only when neither exists, including a group chat
     * whose group has no icon.
     */
    public String getIconUrl() {
        IMGroup imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(this.getId());

        if (imGroup != null && imGroup.getIcon() != null) {
            return imGroup.getIcon().getPhoto120x120();
        }

        if (!isGroupChat()) {
            IMMember member = IMMemberManager.getInstance().getIMMemberById(otherId());

            if (member != null && member.getIcon() != null) {
                return member.getIcon().getPhoto120x120();
            }
        }

        return iconUrl;
    }

    public void setIconUrl(String iconUrl) {
        this.iconUrl = iconUrl;
    }

    /**
     * Group: the local group name, or the SDK name, or "". Single: the other member's id when no
     * member record is cached (null if there are no members), the SDK conversation name for a
     * parent-role member, otherwise the member's display name.
     */
    public String getTitle() {
        if (isGroupChat()) {
            IMGroup imGroup = IMGroupManager.getInstance().getIMGroupByConversationId(this.getId());

            if (imGroup != null && !TextUtils.isEmpty(imGroup.getName())) {
                return imGroup.getName();
            } else {
                return TextUtils.isEmpty(getName()) ? "" : getName();
            }
        } else {
            String otherId = otherId();
            IMMember member = IMMemberManager.getInstance().getIMMemberById(otherId);
            //如果用户默认数据还为空，就不能显示对方名字为空
            if (member == null) {
                return otherId;
            }
            return member.isParentRole() ? this.conversation.getName() : member.getDisplayName();
        }
    }

    /**
     * With one member, that member is returned. With two or more, it returns the first unless the
     * first is the current client, in which case the second. So [me, bob] gives bob and [alice,
     * me, bob] gives alice. A null or empty list gives null.
     */
    public String otherId() {
        String otherId = null;
        if (getMembers() != null && getMembers().size() > 0) {
            if (getMembers().size() == 1) {
                otherId = getMembers().get(0);
            } else {
                String userId = getMembers().get(0);
                if (AVImClientManager.getInstance().isCurrentClient(userId)) {
                    userId = getMembers().get(1);
                } else {
                    userId = getMembers().get(0);
                }
                otherId = userId;
            }
        }
        return otherId;
    }

    public boolean isMuted() {
        return muted;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }

    public AVIMConversation getConversation() {
        return conversation;
    }

    /**
     * Also sets the primary key, so imConversation must be non-null.
     */
    public void setConversation(AVIMConversation imConversation) {
        this.conversation = imConversation;
        this.id = this.conversation.getConversationId();
    }

    public boolean isTransient() {
        return this.conversation.isTransient();
    }

    public void setAttributes(Map<String, Object> attributes) {
        this.conversation.setAttributes(attributes);
    }

    public void mute(AVIMConversationCallback callback) {
        this.conversation.mute(callback);
    }

    public String getName() {
        return this.conversation.getName();
    }

    public void setName(String name) {
        this.conversation.setName(name);
    }

    public void updateInfoInBackground(AVIMConversationCallback callback) {
        this.conversation.updateInfoInBackground(callback);
    }

    /**
     * Bit 0x100 asks for a receipt and bit 0x10 sends it as transient. For example, 0x110 sets
     * both and 0x10 sets only transient.
     */
    public void sendMessage(AVIMMessage message, int flag, AVIMConversationCallback callback) {
        AVIMMessageOption option = new AVIMMessageOption();
        option.setReceipt((flag & 0x100) == 0x100);
        option.setTransient((flag & 0x10) == 0x10);
        this.sendMessage(message, option, callback);
    }

    /**
     * Tags the message with platform "android" before sending. On failure it records a
     * send-failure log through KibanaUtils; then the result is always passed on, so callback must
     * not be null.
     */
    public void sendMessage(AVIMMessage message, AVIMMessageOption option, final AVIMConversationCallback callback) {
        Log.e("sendMessage", "package:com.alvivel.axt.parent, " + "conversationId:" + conversation.getConversationId() + ", " +
                "messageFrom:" + message.getFrom() + ", " +
                "messageContent:" + message.getContent());
        IMMessageUtils.setPlatForm(message, "android");
        this.conversation.sendMessage(message, option, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e != null) {
                    KibanaUtils.sendIMMessageSendFailedLog();
                }

                callback.done(e);
            }
        });
    }

    public void queryMessages(AVIMMessagesQueryCallback callback) {
        this.conversation.queryMessages(callback);
    }

    public void quit(AVIMConversationCallback callback) {
        this.conversation.quit(callback);
    }

    public void join(AVIMConversationCallback callback) {
        this.conversation.join(callback);
    }

    public void getLastMessage(AVIMSingleMessageQueryCallback cb) {
        this.conversation.getLastMessage(cb);
    }

    public Date getLastMessageAt() {
        return this.conversation.getLastMessageAt();
    }

    public Object getAttribute(String key) {
        return this.conversation.getAttribute(key);
    }

    public String getCreator() {
        return this.conversation.getCreator();
    }

    /**
     * Sends with a null option, leaving the defaults to the SDK.
     */
    public void sendMessage(AVIMMessage message, final AVIMConversationCallback callback) {
        this.sendMessage(message, null, callback);
    }

    public void kickMembers(List<String> memberIds, AVIMConversationCallback callback) {
        this.conversation.kickMembers(memberIds, callback);
    }

    public void setAttribute(String key, Object value) {
        this.conversation.setAttribute(key, value);
    }

    /**
     * 查询聊天记录
     *
     * @param msgId        以 msgId 为游标
     * @param msgTimestamp 以 msgTimestamp 为游标，查询小于 msgTimestamp 的消息
     * @param limit        最多查询的记录数
     * @param callback     查询结果回调，返回消息列表
     */
    public void queryMessages(String msgId, long msgTimestamp, int limit, AVIMMessagesQueryCallback callback) {
        this.conversation.queryMessages(msgId, msgTimestamp, limit, callback);
    }

    public void unmute(AVIMConversationCallback callback) {
        this.conversation.unmute(callback);
    }

    public void fetchInfoInBackground(AVIMConversationCallback callback) {
        this.conversation.fetchInfoInBackground(callback);
    }

    public void getMemberCount(AVIMConversationMemberCountCallback callback) {
        this.conversation.getMemberCount(callback);
    }

    public Date getCreatedAt() {
        return this.conversation.getCreatedAt();
    }

    public void addMembers(List<String> memeberIds, AVIMConversationCallback callback) {
        this.conversation.addMembers(memeberIds, callback);
    }

    public List<String> getMembers() {
        return this.conversation.getMembers();
    }

    public void queryMessages(int limit, AVIMMessagesQueryCallback callback) {
        this.conversation.queryMessages(limit, callback);
    }

    public Date getUpdatedAt() {
        return this.conversation.getUpdatedAt();
    }

    public long getLastMessageTime() {
        return lastMessageTime;
    }


    public void setLastMessageTime(long messageTime) {
        this.lastMessageTime = messageTime;
    }

    public long getReceiveTime() {
        return receiveTime;
    }


    public void setReceiveTime(long receiveTime) {
        this.receiveTime = receiveTime;
    }

    /**
     * A null draft and a non-null one count as different, and "" is not the same as null. With
     * draft null, a new "" returns true; with draft "a", a new "a" returns false.
     */
    public boolean draftChange(String newDraft) {
        return (newDraft != null && !newDraft.equals(draft)) || (newDraft == null && draft != null);
    }

    public boolean isGroupChat() {
        return getConversationType() == AXTIMConversation.CONVERSATION_TYPE_GROUP;
    }

    /**
     * Nothing is worth listing: there is no last message id, no draft and a zero sort timestamp.
     */
    public boolean isInvalidConversation() {
        return TextUtils.isEmpty(getLastMessageId()) && TextUtils.isEmpty(getDraft()) && getSortedTimestamp() == 0;
    }

    /**
     * Reads this conversation's "_Conversation" row and its "mu" list. muted is true only if that
     * list holds the current client id. The record is persisted and a ConversationChangeEvent
     * posted only when the flag actually flipped. The callback always gets null, even when the
     * query fails or throws.
     */
    public void fetchMuteInfoInBackground(final AVIMConversationCallback callback) {
        try {
            AVQuery<AVObject> query = new AVQuery<>("_Conversation");
            query.whereEqualTo("objectId", this.id);
            query.getFirstInBackground(new GetCallback<AVObject>() {
                @Override
                public void done(AVObject o, AVException e) {

                    if (e == null && o != null) {
                        List<String> memberIds = o.getList("mu");
                        boolean originMuted = AXTIMConversation.this.muted;
                        if (CollectionUtils.isNotEmpty(memberIds)) {
                            AXTIMConversation.this.muted = memberIds.contains(AVImClientManager.getClientId());
                        } else {
                            AXTIMConversation.this.muted = false;
                        }
                        if (originMuted != AXTIMConversation.this.muted) {
                            AXTIMConversationManager.getInstance().createOrUpdate(AXTIMConversation.this);
                            EventBus.getDefault().post(new ConversationChangeEvent(AXTIMConversation.this));

                        }
                    }
                    if (callback != null) {
                        callback.done(null);
                    }
                }
            });
        } catch (Exception e) {
            if (callback != null) {
                callback.done(null);
            }
        }
    }
}
