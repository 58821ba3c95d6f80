/*
 * Stores aggregated messages and orders them for display: newest first, with one IdaMessage moved
 * to the end. Queries filter by message type and by the passport prefix of the id before sorting.
 * setMarkNewMessages decides which fetched messages count as new by comparing them with stored
 * copies. Sorting works in place, so callers' lists are changed as well as returned.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.AggregateMessage;
import com.google.common.collect.Maps;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;

import org.apache.commons.lang3.StringUtils;

public class AggregateMessageManager extends BaseManager<AggregateMessage, String> {

    public AggregateMessageManager(Class<AggregateMessage> dataClass) throws SQLException {
        super(dataClass);
    }

    public static AggregateMessageManager getInstance() {
        return BaseManager.getInstance();
    }

    public List<AggregateMessage> sortMessages(List<AggregateMessage> messages) {
        // If several messages are typed IdaMessage, the loop keeps the last one, and only that one
        // is taken out and moved to the end; the others are sorted with the rest.
        AggregateMessage idaMessage = null;
        for (AggregateMessage aggregateMessage : messages) {
            if (StringUtils.equals("IdaMessage", aggregateMessage.getMessageType())) {
                idaMessage = aggregateMessage;
            }
        }
        if (idaMessage != null) {
            messages.remove(idaMessage);
        }

        Collections.sort(messages, new Comparator<AggregateMessage>() {
            @Override
            public int compare(AggregateMessage lhs, AggregateMessage rhs) {
                // Orders by creation time, descending; for two class messages created at the same
                // moment the class ids decide, ascending, so equal timestamps still get a fixed
                // order.
                if (rhs.isClazzMessage() && lhs.isClazzMessage()
                        && rhs.getCreateAt().compareTo(lhs.getCreateAt()) == 0) {
                    return lhs.getMeta().getClazzId().compareTo(rhs.getMeta().getClazzId());
                }
                return rhs.getCreateAt().compareTo(lhs.getCreateAt());
            }
        });

        if (idaMessage != null) {
            // 将IdaMessage移动到最后
            messages.add(idaMessage);
        }
        return messages;
    }

    public void restoreMessages(List<AggregateMessage> messages) {
        createOrUpdateList(messages);
    }

    public List<AggregateMessage> queryMessageListByTypeOrPidAndSort(String passportId, String type) {
        List<AggregateMessage> messages = queryAllEqualField("message_type", type);
        messages = getMessagesByPid(passportId, messages);
        return sortMessages(messages);
    }

    private List<AggregateMessage> getMessagesByPid(String passportId, List<AggregateMessage> aggregateMessages) {
        List<AggregateMessage> messages = new ArrayList<>();
        for (AggregateMessage aggregateMessage : aggregateMessages) {
            // The passport id is the id's text before the first underscore, e.g. "123_clazz" gives
            // "123"; an id with no underscore is taken whole.
            String dbPid = StringUtils.substringBefore(aggregateMessage.getId(), "_");
            // Treats null and empty as the same, so a null passport id still matches ids that
            // begin with an underscore, which the plain equals below would miss.
            if (StringUtils.isEmpty(passportId) && StringUtils.isEmpty(dbPid)) {
                messages.add(aggregateMessage);
            } else if (StringUtils.equals(passportId, dbPid)) {
                messages.add(aggregateMessage);
            }
        }
        return messages;
    }

    public List<AggregateMessage> queryForAllAndSort() {
        return sortMessages(super.queryForAll());
    }

    public void setMarkNewMessages(List<AggregateMessage> remoteMessages, List<AggregateMessage> localMessages) {
        Map<String, AggregateMessage> aggregateMessageMap = Maps.newHashMap();
        // A remote message starts as new only when its content is not blank; a later duplicate id
        // replaces the earlier one in the map.
        for (AggregateMessage remoteMessage : remoteMessages) {
            remoteMessage.setNewMessage(StringUtils.isNotBlank(remoteMessage.getMeta().getContent()));
            aggregateMessageMap.put(remoteMessage.getId(), remoteMessage);
        }
        if (CollectionUtils.isNotEmpty(localMessages)) {
            for (AggregateMessage localMessage : localMessages) {
                final AggregateMessage aggregateMessage = aggregateMessageMap.get(localMessage.getId());
                if (aggregateMessage != null) {
                    // The flag is cleared only when the local copy is already not new and the
                    // remote one is not later or has blank content; e.g. equal creation times with
                    // a seen local copy give not new.
                    if ((aggregateMessage.getCreateAt().compareTo(localMessage.getCreateAt()) <= 0 || StringUtils.isBlank(aggregateMessage.getMeta().getContent()))
                            && (!localMessage.isNewMessage())) {
                        aggregateMessage.setNewMessage(false);
                    }
                }
            }
        }
        // The sorted result is not returned, but remoteMessages itself is reordered in place.
        sortMessages(remoteMessages);
    }

    public boolean hasNewMessages() {
        List<AggregateMessage> messages = queryForEq("is_new_message", true);
        return CollectionUtils.isNotEmpty(messages);
    }

    public void deleteQuiteClazzMessage(final String clazzId) {
        deleteById(AggregateMessage.getClazzAggregateMsgId(clazzId));
    }
}
