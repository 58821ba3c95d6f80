/*
 * Handles offline messages for one LeanCloud conversation. processOfflineMessage hands the
 * conversation to WebSingleOfflineConversationHandler, which calls back onFetchDone with cached
 * message counts. onFetchDone then requests that many messages plus the unread count from the
 * server, merges them into the local AXTIMConversation, dispatches each message by type, and posts
 * an offline notification unless the conversation is muted. The static methods work without an
 * instance and can be called on their own.
 */
package com.alvivel.axt.im.handler;

import android.text.TextUtils;

import com.alvivel.android.lib.logger.LoggerFactory;
import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.im.AXTConversationCreatedCallback;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.model.IMMessageRecord;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.util.MessageNotificationUtils;
import com.alvivel.axt.im.util.VoiceDownloadUtil;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.callback.AVIMMessagesQueryCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

import de.greenrobot.event.EventBus;

import java.util.List;

import org.slf4j.Logger;

public class LeanCLoudOfflineMessageHandler implements WebSingleOfflineConversationHandler.WebFetchCallback {
    public static final Logger LOGGER = LoggerFactory.getLogger(LeanCLoudOfflineMessageHandler.class);
    /**
     * The conversation that processOfflineMessage and onFetchDone both work on; onFetchDone reads
     * it without a null check.
     */
    private AVIMConversation mConversation;

    public LeanCLoudOfflineMessageHandler(AVIMConversation conversation) {
        mConversation = conversation;
    }

    public AVIMConversation getConversation() {
        return mConversation;
    }

    public void setConversation(AVIMConversation conversation) {
        mConversation = conversation;
    }

    public void processOfflineMessage() {
        // Nothing is fetched when there is no conversation or no unread messages; the case is only
        // logged.
        if (mConversation != null && mConversation.getUnreadMessagesCount() != 0) {
            WebSingleOfflineConversationHandler singleOfflineConversationHandler =
                    new WebSingleOfflineConversationHandler(mConversation);
            // Registers this object so the web handler's result comes back through onFetchDone.
            singleOfflineConversationHandler.setWebFetchCallback(this);
            singleOfflineConversationHandler.processOfflineMessage();
        } else {
            LOGGER.error("Conversation is null or unreadCount is 0, ignoring");
        }
    }

    public static void getConvMessageFromLeanCloud(final AVIMConversation conv, int limit) {
        // Defaults to notifying, which counts the server's unread messages into the stored
        // conversation and marks the conversation read.
        getConvMessageFromLeanCloud(conv, limit, true);
    }

    public static void getConvMessageFromLeanCloud(final AVIMConversation conv, int limit,
            final boolean notifyConvChange) {
        if (conv == null) {
            LOGGER.info("conversation is null");
            return;
        }

        // The limit is the number of recent messages asked from the server; the reply arrives
        // asynchronously in done.
        conv.queryMessagesFromServer(limit, new AVIMMessagesQueryCallback() {
            @Override
            public void done(List<AVIMMessage> msgList, AVIMException exception) {
                // On error or an empty result the local conversation is left untouched.
                if (exception != null) {
                    LOGGER.error("getConvMessageFromLeanCloud-> AVIMException: " + exception.toString());
                    return;
                }

                if (CollectionUtils.isEmpty(msgList)) {
                    LOGGER.info("getConvMessageFromLeanCloud-> Empty result");
                    return;
                }

                // Merging happens before read(), so mergeConversation still sees the server's
                // unread count. The merged object is then passed to every handled message.
                AXTIMConversation axtimConversation = mergeConversation(msgList, conv, notifyConvChange);

                // read() marks the conversation read on the LeanCloud side. It runs only when
                // notifying and when the conversation has a last message.
                if (conv.getLastMessage() != null && notifyConvChange) {
                    conv.read();
                }

                handleMessage(msgList, axtimConversation, exception);
            }
        });
    }

    /**
     * Builds the local conversation from the stored copy, or from a new one, without saving it;
     * handleMessage saves it. Example: a stored unread count of 2 and a server count of 3 gives 5
     * when needNotifyChange is true, and stays 2 when it is false.
     */
    public static AXTIMConversation mergeConversation(List<AVIMMessage> msgList, AVIMConversation conv,
            boolean needNotifyChange) {
        AXTIMConversation conversation = AXTIMConversationManager.getInstance().queryForId(conv.getConversationId());
        AVIMMessage convLastMsg = conv.getLastMessage();
        // The list's last element is used as the last message only when the conversation itself
        // has none; it is null for an empty list.
        AVIMMessage lastMsg = CollectionUtils.isNotEmpty(msgList) ? msgList.get(msgList.size() - 1) : null;
        int storedUnreadCount = 0;
        if (conversation == null) {
            conversation = new AXTIMConversation();
        } else {
            storedUnreadCount = conversation.getUnreadCount();
        }
        conversation.setUnreadCount(storedUnreadCount + (needNotifyChange ? conv.getUnreadMessagesCount() : 0));
        conversation.setConversation(conv);
        conversation.setLastMessage(convLastMsg != null ? convLastMsg : lastMsg);
        // The receive time is the conversation's last message time, otherwise the list's last
        // message time, otherwise the current time.
        conversation.setReceiveTime(convLastMsg != null ? convLastMsg.getTimestamp() : (lastMsg != null
                ? lastMsg.getTimestamp() : System.currentTimeMillis()));
        return conversation;
    }

    /**
     * Checks run in order and the first match wins. System, transient and invisible messages go to
     * their own LeanCloudChatHandler methods without saving the conversation. Every other message
     * is saved, a ConversationChangeEvent is posted, and the message is forwarded.
     */
    public static void handleMessage(List<AVIMMessage> msgList,AXTIMConversation conversation, AVIMException exception) {
        if (CollectionUtils.isEmpty(msgList)) {
            return;
        }

        for (AVIMMessage msg : msgList) {
            if (msg instanceof AxtSystemMessage) {
                LeanCloudChatHandler.handleSystemMessage((AxtSystemMessage) msg, conversation);
            } else if (msg instanceof AXTIMTransientMessage) {
                LeanCloudChatHandler.handleTransientMessage((AXTIMTransientMessage) msg, conversation);
            } else if (IMMessageUtils.isInvisibleMessage(msg)) {
                LeanCloudChatHandler.handleInvisibleMessage((AVIMTypedMessage) msg);
            } else {
                // Audio messages of either type start a voice download before the conversation is
                // saved and the event is sent.
                if (msg instanceof AVIMAudioMessage) {
                    AVIMAudioMessage audioMessage = (AVIMAudioMessage) msg;
                    VoiceDownloadUtil.downloadVoice(audioMessage);
                }

                if (msg instanceof AXTIMLongAudioMessage) {
                    AXTIMLongAudioMessage audioMessage = (AXTIMLongAudioMessage) msg;
                    VoiceDownloadUtil.downloadVoice(audioMessage);
                }

                // Runs once for each ordinary message, so a list of five such messages saves the
                // conversation and posts the event five times.
                AXTIMConversationManager.getInstance().createOrUpdate(conversation);
                EventBus.getDefault().post(new ConversationChangeEvent(conversation));
                // Through getConvMessageFromLeanCloud the exception is always null here, because
                // errors return earlier.
                LeanCloudChatHandler.sendEvent((AVIMTypedMessage) msg, exception);
            }

        }
    }

    @Override
    public void onFetchDone(List<IMMessageRecord> imMessageRecords, HelperError e) {
        // Count of cached messages for this conversation; it stays 0 when no record matches.
        int magFromCache = 0;

        if (imMessageRecords != null && imMessageRecords.size() > 0) {
            for (IMMessageRecord imMessageRecord : imMessageRecords) {
                // The first record whose conversation id matches supplies the count; any later
                // matches are ignored.
                if (imMessageRecord.getConvId() != null && TextUtils.equals(imMessageRecord.getConvId(), mConversation.getConversationId())) {
                    magFromCache = imMessageRecord.getCount();
                    break;
                }
            }
        }
        // Example: a cached count of 4 and 3 unread messages requests the latest 7 messages from
        // the server.
        getConvMessageFromLeanCloud(mConversation, magFromCache + mConversation.getUnreadMessagesCount());

        // The conversation is fetched only to check whether it is muted before notifying.
        AVImClientManager.getInstance().fetchConversation(mConversation.getConversationId(), new AXTConversationCreatedCallback() {
            @Override
            public void done(AXTIMConversation conversation, AVIMException e) {
                if (conversation != null && !conversation.isMuted()) {
                    // The notification count is read from mConversation when this callback runs.
                    MessageNotificationUtils.receiveOfflineMessage(AxtApplication.getContext(), mConversation.getUnreadMessagesCount());
                }
            }
        });
    }
}
