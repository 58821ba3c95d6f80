/*
 * Looks up the read status of a voice message by its message id.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.axt.im.model.VoiceMessageReadStatus;

import java.sql.SQLException;

public class VoiceMessageManager extends BaseManager<VoiceMessageReadStatus,String> {
    protected VoiceMessageManager(Class<VoiceMessageReadStatus> dataClass) throws SQLException {
        super(dataClass);
    }

    public static VoiceMessageManager getInstance() {
        return (VoiceMessageManager) BaseManager.getInstance();
    }

    /**
     * A message counts as unread when it has no status row yet or its row is not marked read. So a
     * message with no stored status returns true.
     */
    public boolean isUnread(String messageId) {
        VoiceMessageReadStatus status = queryForId(messageId);
        return status == null || !status.isReadStatus();
    }
}
