/*
 * Sorts each incoming typed message of the current client onto one of four paths: system,
 * transient, invisible, or an ordinary visible message that updates the conversation's last
 * message, its unread count and a notification. An outgoing message goes through prepare, then
 * through UploadListener when it has a resource to upload, then through send. The static
 * cancelledMessages set is shared by all of these steps, so a cancel that comes between the upload
 * and the send stops the send. Conversation state is saved through AXTIMConversationManager before
 * each ConversationChangeEvent is posted. Deletes and recalls travel as transient messages, which
 * the receiving side handles in handleTransientMessage.
 */
package com.alvivel.axt.im.handler;

import android.content.Context;

import com.alvivel.axt.ext.app.data.local.AVImClientManager;
import com.alvivel.axt.ext.app.data.local.AXTIMConversationManager;
import com.alvivel.axt.ext.app.data.local.IMGroupManager;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.AXTIMFailedMessageManager;
import com.alvivel.axt.im.event.ConversationChangeEvent;
import com.alvivel.axt.im.event.IMGroupMembersChangeEvent;
import com.alvivel.axt.im.event.RefreshListEvent;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMGroupChangeMessage;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTIMTransientMessage;
import com.alvivel.axt.im.model.AXTIMWebStatusMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.model.IMGroup;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.im.util.MessageNotificationUtils;
import com.alvivel.axt.im.util.VoiceDownloadUtil;
import com.alvivel.axt.service.retrofitservice.helper.HelperError;
import com.alvivel.axt.service.retrofitservice.helper.S3UploadHelper;
import com.alvivel.axt.service.retrofitservice.helper.S3UploadUtils;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.AVIMClient;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessageHandler;
import com.avos.avoscloud.im.v2.callback.AVIMConversationCallback;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;

import de.greenrobot.event.EventBus;

import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;

import org.apache.commons.lang3.StringUtils;

/**
 * Receives the typed messages of the current client (registered in AxtApplication) and sends the
 * chat's messages. A message being sent is kept in AXTIMFailedMessageManager under a local id until
 * the server takes it, so it shows as failed if the send never ends; file messages upload their
 * resources first. Every result is posted as a RefreshListEvent and a ConversationChangeEvent.
 */
public class LeanCloudChatHandler extends AVIMTypedMessageHandler<AVIMTypedMessage> {

    /**
     * The server refuses a client that is no longer a member (it left the class).
     */
    private static final int CODE_NOT_MEMBER = 4401;

    /**
     * Static, so every handler instance shares it. An entry makes send skip that message once, and
     * prepare clears the entry so a resend of a cancelled message still goes out.
     */
    private static final Set<AVIMMessage> cancelledMessages = Collections.synchronizedSet(new HashSet<AVIMMessage>());

    /**
     * Passed to MessageNotificationUtils.receiveMessage for the notifications of incoming
     * messages.
     */
    private Context context;

    /**
     * Told once per message, either through send or through UploadListener when the upload fails;
     * sendMessages passes no listener.
     */
    public interface MessageSendListener {
        void success();

        void failed();
    }

    public LeanCloudChatHandler(Context context) {
        this.context = context;
    }

    @Override
    public void onMessage(AVIMTypedMessage message, AVIMConversation conversation, AVIMClient client) {
        // Messages delivered to a client other than the one AVImClientManager holds as current are
        // dropped before any state changes.
        if (!AVImClientManager.isCurrentClient(client.getClientId())) {
            return;
        }
        // Looked up before branching, because the system and transient paths update the same local
        // conversation record.
        AXTIMConversation axtimConversation = AXTIMConversationManager.getInstance().getAXTIMConversation(conversation);
        if (message instanceof AxtSystemMessage) {
            handleSystemMessage((AxtSystemMessage) message, axtimConversation);
        } else if (message instanceof AXTIMTransientMessage) {
            handleTransientMessage((AXTIMTransientMessage) message, axtimConversation);
        } else if (IMMessageUtils.isInvisibleMessage(message)) {
            handleInvisibleMessage(message);
        } else {
            // Voice files are fetched on arrival, before the conversation and event updates below.
            if (message instanceof AVIMAudioMessage) {
                VoiceDownloadUtil.downloadVoice((AVIMAudioMessage) message);
            } else if (message instanceof AXTIMLongAudioMessage) {
                VoiceDownloadUtil.downloadVoice((AXTIMLongAudioMessage) message);
            }
            axtimConversation.setLastMessage(message);
            // An open chat of this conversation reads the message at once.
            if (MessageNotificationUtils.isNeedAddUnread(axtimConversation.getId())) {
                // Example: an unread count of 3 becomes 4. Mentioned stays true once it is set,
                // since a later message without an @ cannot clear it here.
                axtimConversation.setUnreadCount(axtimConversation.getUnreadCount() + 1);
                axtimConversation.setMentioned(axtimConversation.isMentioned() || IMMessageUtils.isMentioned(message));
            }
            // Called for every visible message, whether or not the local unread count grew; the
            // local count above is kept separately.
            conversation.read();
            // Saved before the events are posted, and the notification is raised last.
            AXTIMConversationManager.getInstance().createOrUpdate(axtimConversation);
            EventBus.getDefault().post(new ConversationChangeEvent(axtimConversation));
            sendEvent(message, null);
            MessageNotificationUtils.receiveMessage(context, message, axtimConversation);
        }
    }

    /**
     * The attrs convStatus and groupId (see GroupChatActivity.sendAxtSystemMessage) set the state
     * of the group.
     */
    public static void handleSystemMessage(AxtSystemMessage message, AXTIMConversation conversation) {
        Map<String, Object> attrs = message.getAttrs();
        // Without attrs or a groupId, only the last message changes; an unknown groupId also
        // leaves the groups untouched.
        if (attrs != null && attrs.get("groupId") != null) {
            IMGroup imGroup = IMGroupManager.getInstance().queryForId(String.valueOf(attrs.get("groupId")));
            if (imGroup != null) {
                // A missing convStatus is stored as the text "null", because String.valueOf turns
                // a null object into that word.
                imGroup.setState(String.valueOf(attrs.get("convStatus")));
                IMGroupManager.getInstance().createOrUpdate(imGroup);
            }
        }
        // Unlike an ordinary message, a system message adds no unread count and raises no
        // notification.
        conversation.setLastMessage(message);
        AXTIMConversationManager.getInstance().createOrUpdate(conversation);
        EventBus.getDefault().post(new ConversationChangeEvent(conversation));
        sendEvent(message, null);
    }

    /**
     * A delete or recall of another message: the open chat replaces it, and the list reloads the
     * last message if it was that one.
     */
    public static void handleTransientMessage(AXTIMTransientMessage message, AXTIMConversation conversation) {
        // StringUtils.equals is null-safe, so a conversation without a last message id matches
        // only a transient message whose operation id is also null.
        if (StringUtils.equals(conversation.getLastMessageId(), message.operationMessageId())) {
            conversation.setNeedReloadLastMessage();
        }
        // Saved even when nothing changed, so the MESSAGE_DELETE_OR_RECALL event always follows a
        // write.
        AXTIMConversationManager.getInstance().createOrUpdate(conversation);
        EventBus.getDefault().post(new ConversationChangeEvent(conversation, ConversationChangeEvent.Type.MESSAGE_DELETE_OR_RECALL));
        sendEvent(message, null);
    }

    public static void handleInvisibleMessage(AVIMTypedMessage message) {
        // Only these two invisible types have an effect; any other invisible message is ignored.
        if (message instanceof AXTIMWebStatusMessage) {
            WebImStatusHandler.receiverStatusMessage((AXTIMWebStatusMessage) message);
        } else if (message instanceof AXTIMGroupChangeMessage) {
            EventBus.getDefault().post(new IMGroupMembersChangeEvent(message.getConversationId()));
        }
    }

    /**
     * A null exception marks success. A non-null one carries the error to the list, for example a
     * send refused with CODE_NOT_MEMBER.
     */
    public static void sendEvent(AVIMTypedMessage message, AVIMException e) {
        EventBus.getDefault().post(new RefreshListEvent(message, e));
    }

    /**
     * Lets callers tell a refusal for leaving the class apart from other failures; a null
     * exception is never counted as a quit.
     */
    public static boolean isQuitCourses(AVIMException e) {
        return e != null && e.getCode() == CODE_NOT_MEMBER;
    }

    /**
     * The same object, or the same message id.
     */
    public static boolean isEqualMessage(AVIMMessage message, AVIMMessage other) {
        // Two distinct objects that both lack a message id are not equal, so such copies compare
        // by identity only.
        return message == other || (message != null && other != null && message.getMessageId() != null
                && message.getMessageId().equals(other.getMessageId()));
    }

    public void sendMessage(AVIMTypedMessage message, AXTIMConversation conversation) {
        sendMessage(message, conversation, null);
    }

    public void sendMessage(AVIMTypedMessage message, AXTIMConversation conversation, MessageSendListener listener) {
        // A null conversation returns before prepare, so the message is neither stamped nor kept
        // as failed.
        if (conversation == null) {
            return;
        }
        // Prepared before the upload, so the message shows as sending while its resource uploads.
        String localId = prepare(message, conversation);
        if (needUpload(message)) {
            // A one-element iterator lets the shared UploadListener serve a single message; the
            // local id and the listener go along with it.
            new S3UploadHelper().uploadResourceForSingleMessage(message, new UploadListener(Collections.singletonList(message).iterator(), conversation, localId, listener));
        } else {
            send(message, conversation, localId, listener);
        }
    }

    /**
     * The resources of all messages are uploaded one message after another; each message is sent
     * when its upload ends.
     */
    public void sendMessages(List<AVIMFileMessage> messages, AXTIMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // All messages are stamped first, so the whole batch shows as sending before any upload
        // ends.
        for (AVIMFileMessage message : messages) {
            prepare(message, conversation);
        }
        // No local id is passed, so each send uses the id its own message carries, which prepare
        // set.
        new S3UploadHelper().uploadResources(messages, new UploadListener(messages.iterator(), conversation, null, null));
    }

    /**
     * Only a change of the draft is saved and posted.
     */
    public void sendDraftMessage(AXTIMConversation conversation, String draft) {
        // draftChange decides whether the text differs; a null conversation is ignored.
        if (conversation != null && conversation.draftChange(draft)) {
            conversation.setDraft(draft);
            AXTIMConversationManager.getInstance().createOrUpdate(conversation);
            EventBus.getDefault().post(new ConversationChangeEvent(conversation, ConversationChangeEvent.Type.DRAFT));
        }
    }

    /**
     * A message whose upload is cancelled is not sent when the upload ends and shows as failed.
     */
    public void cancelMessage(AVIMTypedMessage message, AXTIMConversation conversation) {
        // Added before fail, so a send that would start after the upload ends finds the entry and
        // stops. A message that was already handed to the server before this call is not held
        // back.
        cancelledMessages.add(message);
        fail(message, null);
    }

    public void sendSysMessage(final AxtSystemMessage message, final AXTIMConversation conversation) {
        if (conversation == null) {
            return;
        }
        // System messages skip prepare: they get no local id, no sending status and no entry in
        // AXTIMFailedMessageManager, so a failure reaches the list only through the
        // RefreshListEvent.
        addPeerInfo(message);
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    conversation.setLastMessage(message);
                    AXTIMConversationManager.getInstance().createOrUpdate(conversation);
                    EventBus.getDefault().post(new ConversationChangeEvent(conversation));
                }
                sendEvent(message, e);
            }
        });
    }

    /**
     * A failed message never reached the server and is only dropped locally. Otherwise a transient
     * message tells every member, and the message is marked deleted or recalled here.
     */
    public void sendDeleteOrRecallMessage(final AVIMTypedMessage message, final AXTIMConversation conversation, final boolean recall,
            final AVIMConversationCallback callback) {
        // A failed message exists only in AXTIMFailedMessageManager, so removing that entry is the
        // whole delete; a recall is handled the same way.
        if (message.getMessageStatus() == AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed) {
            AXTIMFailedMessageManager.getInstance().deleteFailedMessage(message.getMessageId());
            callback.done(null);
            return;
        }
        // The transient message names its target by id. The two flags passed are recall and its
        // negation, so exactly one of them is true.
        AXTIMTransientMessage transientMessage = AXTIMTransientMessage.getMessage(message.getMessageId(), recall, !recall);
        addPeerInfo(transientMessage);
        conversation.sendMessage(transientMessage, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    if (recall) {
                        // The local copy changes only after the server has accepted the transient
                        // message. On an error it stays as it was, and only the callback learns of
                        // the failure.
                        IMMessageUtils.setMessageRecalled(message);
                    } else {
                        IMMessageUtils.setMessageDeleted(message, AVImClientManager.getClientId());
                    }
                    // If the removed message was the conversation's last one, the list must load a
                    // new last message.
                    if (StringUtils.equals(conversation.getLastMessageId(), message.getMessageId())) {
                        conversation.setNeedReloadLastMessage();
                    }
                    AXTIMConversationManager.getInstance().createOrUpdate(conversation);
                    EventBus.getDefault().post(new ConversationChangeEvent(conversation, ConversationChangeEvent.Type.MESSAGE_DELETE_OR_RECALL));
                }
                callback.done(e);
            }
        });
    }

    /**
     * Stamps the message as sending and keeps it under its local id; returns that id.
     */
    private String prepare(AVIMTypedMessage message, AXTIMConversation conversation) {
        // Clears an earlier cancel so that a resend of the same object is not skipped in send.
        cancelledMessages.remove(message);
        addPeerInfo(message);
        // An id that is already present is kept, so a retried message keeps the local id it was
        // stored under.
        if (message.getMessageId() == null) {
            message.setMessageId(UUID.randomUUID().toString());
        }
        message.setConversationId(conversation.getId());
        message.setFrom(AVImClientManager.getClientId());
        // The timestamp is the local clock at the moment of sending, and this also holds on a
        // retry.
        message.setTimestamp(System.currentTimeMillis());
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusSending);
        // Stored as sending now; send later removes the entry on success, or fail marks it as
        // failed.
        AXTIMFailedMessageManager.getInstance().updateMessage(message);
        return message.getMessageId();
    }

    private void send(final AVIMTypedMessage message, final AXTIMConversation conversation, final String localId, final MessageSendListener listener) {
        // remove both tests for the cancel mark and clears it, so a cancel skips exactly one send;
        // cancelMessage has already set the status to failed.
        if (cancelledMessages.remove(message)) {
            return;
        }
        conversation.sendMessage(message, new AVIMConversationCallback() {
            @Override
            public void done(AVIMException e) {
                if (e == null) {
                    // Deleted by the id captured before sending, because the message's own id may
                    // differ once the server has taken it.
                    AXTIMFailedMessageManager.getInstance().deleteFailedMessage(localId);
                    conversation.setLastMessage(message);
                    AXTIMConversationManager.getInstance().createOrUpdate(conversation);
                    EventBus.getDefault().post(new ConversationChangeEvent(conversation));
                    sendEvent(message, null);
                    if (listener != null) {
                        listener.success();
                    }
                } else {
                    // The server's id was not given, so the message keeps its local id.
                    message.setMessageId(localId);
                    fail(message, e);
                    if (listener != null) {
                        listener.failed();
                    }
                }
            }
        });
    }

    /**
     * Shared by send errors, cancels and upload failures: the stored copy is rewritten with the
     * failed status and the list is refreshed.
     */
    private static void fail(AVIMTypedMessage message, AVIMException e) {
        message.setMessageStatus(AVIMMessage.AVIMMessageStatus.AVIMMessageStatusFailed);
        AXTIMFailedMessageManager.getInstance().updateMessage(message);
        sendEvent(message, e);
    }

    /**
     * File messages whose resource has no remote url yet (a forwarded message has one).
     */
    private static boolean needUpload(AVIMTypedMessage message) {
        // Only file messages and long voice messages carry an S3 resource; any other message is
        // sent at once.
        if (!(message instanceof AVIMFileMessage) && !(message instanceof AXTIMLongAudioMessage)) {
            return false;
        }
        // The original is checked first, and the thumbnail only when there is no original; a
        // message with neither is sent without an upload.
        S3Resource resource = S3UploadUtils.getS3OriginFromMessage(message);
        if (resource == null) {
            resource = S3UploadUtils.getS3ThumbFromMessage(message);
        }
        return resource != null && StringUtils.isEmpty(resource.getRemoteUrlString());
    }

    /**
     * The sender's name and avatar travel with each message, for notifications and group chats.
     */
    private static void addPeerInfo(AVIMMessage message) {
        // If no member is known for the current client id, the message goes out without peerName
        // or peerAvatar.
        IMMember member = IMMemberManager.getInstance().getIMMemberById(AVImClientManager.getClientId());
        Map<String, Object> attrs = IMMessageUtils.getAttrs(message);
        if (member == null) {
            return;
        }
        // System messages keep their own attrs field, so that field is read and written directly
        // rather than through IMMessageUtils.
        if (message instanceof AxtSystemMessage) {
            attrs = ((AxtSystemMessage) message).getAttrs();
        }
        attrs = attrs == null ? new HashMap<String, Object>() : attrs;
        // Example: a member with a display name but no icon gets only peerName, and existing attrs
        // such as groupId are kept.
        attrs.put("peerName", member.getDisplayName());
        if (member.getIcon() != null) {
            attrs.put("peerAvatar", member.getIcon().getPhoto120x120());
        }
        if (message instanceof AxtSystemMessage) {
            ((AxtSystemMessage) message).setAttrs(attrs);
        } else {
            IMMessageUtils.setAttrs(message, attrs);
        }
    }

    /**
     * Each upload result belongs to the next message of the batch.
     */
    private class UploadListener implements S3UploadHelper.UploadListener {
        /**
         * The iterator advances one step per callback, so the upload results must arrive in the
         * order of the messages.
         */
        private final Iterator<? extends AVIMTypedMessage> messages;
        private final AXTIMConversation conversation;
        /**
         * Null for a batch, in which case each message's own id serves as its local id.
         */
        private final String localId;
        private final MessageSendListener listener;

        UploadListener(Iterator<? extends AVIMTypedMessage> messages, AXTIMConversation conversation, String localId, MessageSendListener listener) {
            this.messages = messages;
            this.conversation = conversation;
            this.localId = localId;
            this.listener = listener;
        }

        @Override
        public void uploadSuccess() {
            // A success that arrives after the iterator is used up is ignored.
            if (messages.hasNext()) {
                AVIMTypedMessage message = messages.next();
                send(message, conversation, localId != null ? localId : message.getMessageId(), listener);
            }
        }

        /**
         * Progress is not shown anywhere through this listener.
         */
        @Override
        public void uploadProgress(int progressInPercent) {
        }

        @Override
        public void uploadFailure(HelperError helperError) {
            // Marks the next message as failed and reports it. A batch has no listener, so only
            // the list hears of the failure.
            if (messages.hasNext()) {
                fail(messages.next(), null);
                if (listener != null) {
                    listener.failed();
                }
            }
        }
    }
}
