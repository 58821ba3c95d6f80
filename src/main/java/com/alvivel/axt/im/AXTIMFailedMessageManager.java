/*
 * Keeps instant messages that failed to send in a local table keyed by message id. Each
 * AVIMTypedMessage is wrapped in an AXTIMMessage row before it is written, and rows are unwrapped
 * again on reads. Lookups and deletes go either by message id or by the conversation_id column,
 * through the inherited BaseManager helpers.
 */
package com.alvivel.axt.im;

import com.alvivel.axt.ext.app.data.local.BaseManager;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.AVIMTypedMessage;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

public class AXTIMFailedMessageManager extends BaseManager<AXTIMMessage, String> {

    public AXTIMFailedMessageManager(Class<AXTIMMessage> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AXTIMFailedMessageManager getInstance() {
        // The cast throws ClassCastException if the shared BaseManager instance is some other
        // manager type.
        return (AXTIMFailedMessageManager) BaseManager.getInstance();
    }

    public void deleteFailedMessage(String messageId) {
        deleteById(messageId);
    }

    public void insertFailedMessage(AVIMTypedMessage avimTypedMessage) {
        create(new AXTIMMessage(avimTypedMessage));
    }

    public AVIMMessage getMessage(String messageId) {
        AXTIMMessage axtimMessage = queryForId(messageId);
        return axtimMessage != null ? axtimMessage.getAVIMTypedMessage() : null;
    }

    public List<AVIMMessage>getAllMessages(String conversationId) {
        List<AXTIMMessage> axtimMessages = queryAllEqualField("conversation_id", conversationId);
        // A null query result is passed on as null rather than as an empty list, so callers must
        // check for both.
        if (axtimMessages == null) {
            return null;
        }
        List<AVIMMessage> avimTypedMessages = new ArrayList<AVIMMessage>();
        for (AXTIMMessage axtimMessage : axtimMessages) {
            avimTypedMessages.add(axtimMessage.getAVIMTypedMessage());
        }
        return avimTypedMessages;
    }

    public void updateMessage(AVIMTypedMessage message) {
        // Uses createOrUpdate where insertFailedMessage uses create, so it suits messages that may
        // already be stored.
        createOrUpdate(new AXTIMMessage(message));
    }

    public void deleteConversationMessages(String conversationId) {
        deleteAllEqualField("conversation_id", conversationId);
    }



}
