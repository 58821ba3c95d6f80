/*
 * Stores operation messages and chooses which one to pop up first: popupable messages sorted by
 * priority, then by end time. It also keeps popup bookkeeping on each device. The createOrUpdate
 * override copies the stored popup count, last popup time and a true joined flag into incoming
 * data, so refreshes do not reset them.
 */
package com.alvivel.axt.ext.app.data.local;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.model.OperationMessage;
import com.alvivel.axt.utils.AxtDateTimeUtils;
import com.google.common.base.Predicate;
import com.google.common.collect.Collections2;
import com.google.common.collect.Lists;
import com.j256.ormlite.dao.Dao;

import java.sql.SQLException;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class OperationMessageManager extends BaseManager<OperationMessage, String> {


    protected OperationMessageManager(Class<OperationMessage> dataClass) throws SQLException {
        super(dataClass);
    }

    public static OperationMessageManager getInstance() {
        return (OperationMessageManager) BaseManager.getInstance();
    }

    public OperationMessage getTopDisplayOperationMessage() {
        List<OperationMessage> displayableMessages = filterDisplayableMessages();
        OperationMessage message = null;

        if (CollectionUtils.isNotEmpty(displayableMessages)) {
            sortOperationMessage(displayableMessages);
            // After sorting, the first element has the highest priority and, among ties, the
            // earliest end time; null is returned when nothing is popupable.
            message = displayableMessages.get(0);
        }

        return message;
    }

    public void sortOperationMessage(List<OperationMessage> operationMessages) {
        Collections.sort(operationMessages, new Comparator<OperationMessage>() {
            @Override
            public int compare(OperationMessage lhs, OperationMessage rhs) {
                // For priorities 5 and 2, compare returns 2 - 5 = -3, so the higher one sorts
                // first; equal priorities fall back to ascending end time, so the sooner-ending
                // message wins.
                return lhs.getPriority() == rhs.getPriority() ?
                        AxtDateTimeUtils.getDateWithTime(lhs.getEndTime())
                                        .compareTo(AxtDateTimeUtils.getDateWithTime(rhs.getEndTime())) :
                        rhs.getPriority() - lhs.getPriority();
            }
        });
    }

    public List<OperationMessage> filterDisplayableMessages() {
        List<OperationMessage> allMessages = this.queryForAll();
        List<OperationMessage> results = Lists.newArrayList(
                Collections2.filter(allMessages, new Predicate<OperationMessage>() {
                    @Override
                    public boolean apply(OperationMessage operationMessage) {
                        // Every row is loaded and filtered in memory by isPopupable.
                        return operationMessage.isPopupable();
                    }
                }));
        return results;
    }

    public void processAfterPopup(OperationMessage popMessage) {
        OperationMessage localMessage = queryForId(popMessage.getId());
        // The message must already be stored, because the count is taken from the stored row
        // rather than from popMessage.
        popMessage.setLocalPupupCount(localMessage.getLocalPupupCount() + 1);
        popMessage.setLastPopupTime(System.currentTimeMillis());
        // This calls super directly; the override would copy the old count and time back and undo
        // the increment.
        super.createOrUpdate(popMessage);
    }

    @Override
    public Dao.CreateOrUpdateStatus createOrUpdate(OperationMessage operationMessage) {
        OperationMessage oldOperationMessage = queryForId(operationMessage.getId());

        if (oldOperationMessage != null) {
            operationMessage.setLocalPupupCount(oldOperationMessage.getLocalPupupCount());
            operationMessage.setLastPopupTime(oldOperationMessage.getLastPopupTime());
            // The flag is copied only when the stored one is true, so a message once joined stays
            // joined, while a stored false lets the incoming value through.
            if (oldOperationMessage.hasJoined()) {
                operationMessage.setHasJoined(oldOperationMessage.hasJoined());
            }
        }

        return super.createOrUpdate(operationMessage);
    }
}
