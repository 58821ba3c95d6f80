/*
 * Event typed on NotificationMessage that carries an array of message id strings, which stays null
 * until assigned.
 */
package com.alvivel.axt.event.pmessages;

import com.alvivel.axt.event.common.AbstractEvent;
import com.alvivel.axt.model.NotificationMessage;

public class Readed_message_request extends AbstractEvent<NotificationMessage> {

    public String[] message_ids;

}
