/*
 * Marks messages as read on the server when a read request addressed to this subscriber arrives.
 * Requests for which belongTo(this) is false are logged and ignored. Otherwise the message ids and
 * a skip-sync flag go to NotificationMessageHelper.
 */
package com.alvivel.axt.subscriber.server.messages;

import com.alvivel.android.lib.app.activity.HelperCenter;
import com.alvivel.android.lib.util.LogUtil;
import com.alvivel.axt.event.pmessages.Readed_message_request;
import com.alvivel.axt.service.NotificationMessageHelper;
import com.alvivel.axt.subscriber.BaseSubscriber;

public class Readed_message extends BaseSubscriber {
    public static final String READ_MESSAGE = "READ_MESSAGE";

    public void onEvent(Readed_message_request requestEvent) {
        if (!requestEvent.belongTo(this)) {
            LogUtil.d("事件skip：" + requestEvent.toString() + ","
                    + requestEvent.belongTo(this));
            return;
        }
        // Mark the given messages as read on the server
        NotificationMessageHelper notificationMessageService = HelperCenter.get(NotificationMessageHelper.class,
                this, READ_MESSAGE);
        // The request must carry a Boolean under KEY_IS_SKIP_SYNC_DB; a missing value makes the
        // unboxing throw NullPointerException.
        notificationMessageService.readMessage(requestEvent.message_ids,
                ((Boolean) requestEvent.getExtraData("KEY_IS_SKIP_SYNC_DB")).booleanValue());
    }
}
