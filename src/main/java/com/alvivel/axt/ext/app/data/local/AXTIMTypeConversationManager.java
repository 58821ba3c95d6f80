/*
 * Stores conversation entries keyed by their message_type column and merges remote lists into
 * them. Every replacement deletes all stored rows of that type before creating the new entry, so
 * replaced types end with a single row.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.im.model.AXTIMTypeConversation;

import java.sql.SQLException;
import java.util.List;

public class AXTIMTypeConversationManager extends BaseManager<AXTIMTypeConversation, String> {
    protected AXTIMTypeConversationManager(Class<AXTIMTypeConversation> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AXTIMTypeConversationManager getInstance() {
        return (AXTIMTypeConversationManager) BaseManager.getInstance();
    }

    public void saveRemoteList(List<AXTIMTypeConversation> remoteTypeConversationList) {
        List<AXTIMTypeConversation> conversationList = queryForAll();
        // An empty table takes the whole remote list as is. Otherwise each entry goes through
        // updateByConversation.
        if (CollectionUtils.isEmpty(conversationList)) {
            createList(remoteTypeConversationList);
        } else {
            for (AXTIMTypeConversation typeConversation : remoteTypeConversationList) {
                updateByConversation(typeConversation);
            }
        }
    }

    public AXTIMTypeConversation getConversationByType(String type) {
        return queryFirstEq("message_type", type);
    }

    public void updateByConversation(AXTIMTypeConversation typeConversation) {
        AXTIMTypeConversation localConversation = getConversationByType(typeConversation.getMessageType());
        // Replaces only when no entry is stored or the remote one is strictly newer: a stored
        // timestamp of 100 loses to a remote 150 but stays against a remote 100.
        if (localConversation == null || localConversation.getSortedTimestamp() < typeConversation.getSortedTimestamp()) {
            deleteByEqualType(typeConversation.getMessageType());
            create(typeConversation);
        }
    }

    public void updateConversationReadStatus(AXTIMTypeConversation typeConversation) {
        // Replaces whatever is stored for the type, regardless of timestamps.
        deleteByEqualType(typeConversation.getMessageType());
        create(typeConversation);
    }

    public void deleteByEqualType(String messageType) {
        deleteAllEqualField("message_type", messageType);
    }
}
