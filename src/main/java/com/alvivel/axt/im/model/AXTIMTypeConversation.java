/*
 * AXTIMTypeConversation persists one conversation-list row per category of system-generated
 * messages (class record, system, IDA report), keyed by the message_type string. The row's draft
 * carries the latest preview text, and an unread flag marks new rows. Static methods convert push
 * payloads, aggregate messages and notifications into rows, merge them into an in-memory list, and
 * write the results through AXTIMTypeConversationManager. Instance methods map the type to a title
 * string and an icon.
 */
package com.alvivel.axt.im.model;

import com.alvivel.android.lib.util.CollectionUtils;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.AXTIMTypeConversationManager;
import com.alvivel.axt.model.AggregateMessage;
import com.alvivel.axt.model.NotificationMessage;
import com.alvivel.axt.model.dto.PushMessagePayload;
import com.alvivel.axt.view.parent.child.RoundIconWithReddot;
import com.j256.ormlite.field.DataType;
import com.j256.ormlite.field.DatabaseField;
import com.j256.ormlite.table.DatabaseTable;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;

import org.apache.commons.lang3.StringUtils;

@DatabaseTable(tableName = "AXTIMTypeConversation")
public class AXTIMTypeConversation extends AXTIMConversation {


    /**
     * Stored in the message_type column and matched with case-sensitive equals.
     */
    public static final String TYPE_CLAZZ_RECORD = "ClazzMessage";
    public static final String MESSSAGE_TYPE = "message_type";
    public static final String IS_UNREAD = "is_unread";
    public static final String TYPE_SYSTEM = "SystemMessage";
    public static final String TYPE_IDA = "IdaMessage";

    /**
     * Every type check calls messageType.equals, so a row whose type is null throws
     * NullPointerException in those methods.
     */
    @DatabaseField(columnName = MESSSAGE_TYPE, dataType = DataType.STRING)
    private String messageType;

    @DatabaseField(columnName = IS_UNREAD, dataType = DataType.BOOLEAN)
    private boolean isUnRead;

    public String getMessageType() {
        return messageType;
    }

    public void setMessageType(String messageType) {
        this.messageType = messageType;
    }

    /**
     * An unrecognised type yields an empty title rather than an error.
     */
    public String getTitleByType(){
        return messageType.equals(TYPE_CLAZZ_RECORD) ? getContext().getString(R.string.clazz_record) :
                messageType.equals(TYPE_SYSTEM) ? getContext().getString(R.string.system_message) :
                        messageType.equals(TYPE_IDA) ? getContext().getString(R.string.test_report) : "";
    }

    public boolean isNotification(){
        return messageType.equals(TYPE_SYSTEM);
    }

    public boolean isClazzMessage(){
        return messageType.equals(TYPE_CLAZZ_RECORD);
    }

    public boolean isIDA(){
        return messageType.equals(TYPE_IDA);
    }

    /**
     * For an unrecognised type the icon is left unchanged.
     */
    public void setIconByType(RoundIconWithReddot imageView){
        if(messageType.equals(TYPE_CLAZZ_RECORD)){
            imageView.setRoundIcon(R.drawable.icon_clazz_record_teacher);
        }else if(messageType.equals(TYPE_SYSTEM)){
            imageView.setRoundIcon(R.drawable.icon_systemmessages_orange);
        }else if(messageType.equals(TYPE_IDA)){
            imageView.setRoundIcon(R.drawable.icon_report_blue);
        }
    }

    public boolean isUnRead() {
        return isUnRead;
    }

    public void setUnRead(boolean unRead) {
        isUnRead = unRead;
    }

    /**
     * The payload's content becomes the draft used as preview text, and the row always starts
     * unread.
     */
    public static AXTIMTypeConversation convertMessageToConversation(PushMessagePayload message, String type) {
        AXTIMTypeConversation axtimTypeConversion = new AXTIMTypeConversation();
        axtimTypeConversion.setSortedTimestamp(message.getCreateTimeStamp());
        axtimTypeConversion.setMessageType(type);
        axtimTypeConversion.setUnRead(true);
        axtimTypeConversion.justSetDraft(message.getContent());
        return axtimTypeConversion;
    }

    /**
     * Mutates the caller's list in place and then persists the same new row, so memory and storage
     * receive identical data.
     */
    public static void changeMessageByPushMessage(List<AXTIMTypeConversation> imWithTypeConversions, PushMessagePayload pushMessagePayload, String type) {
        AXTIMTypeConversation pushConversation = convertMessageToConversation(pushMessagePayload, type);
        updateConversation(imWithTypeConversions, pushConversation);
        AXTIMTypeConversationManager.getInstance().updateByConversation(pushConversation);
    }

    /**
     * Removal goes through the iterator, because removing from the list inside the loop would
     * throw ConcurrentModificationException. The new row is appended at the end, not put back at
     * the old position. For example, [Clazz, System] plus a new Clazz becomes [System,
     * Clazz(new)].
     */
    private static void updateConversation(List<AXTIMTypeConversation> imWithTypeConversions, AXTIMTypeConversation newConversation) {
        Iterator<AXTIMTypeConversation> iterator = imWithTypeConversions.iterator();
        while (iterator.hasNext()) {
            AXTIMTypeConversation axtimTypeConversion = iterator.next();
            if (axtimTypeConversion.getMessageType().equals(newConversation.getMessageType())) {
                iterator.remove();
            }
        }
        imWithTypeConversions.add(newConversation);
    }

    /**
     * Keeps the aggregate message's own type, unlike the notification overload below.
     */
    public static AXTIMTypeConversation convertMessageToConversation(AggregateMessage message) {
        AXTIMTypeConversation axtimTypeConversion = new AXTIMTypeConversation();
        axtimTypeConversion.setSortedTimestamp(message.getCreateAtTimeStamp());
        axtimTypeConversion.setMessageType(message.getMessageType());
        axtimTypeConversion.justSetDraft(message.getContent());
        axtimTypeConversion.setUnRead(true);
        return axtimTypeConversion;
    }

    /**
     * Always files the row under TYPE_SYSTEM and uses the notification's description text as its
     * preview.
     */
    public static AXTIMTypeConversation convertMessageToConversation(NotificationMessage message) {
        AXTIMTypeConversation axtimTypeConversion = new AXTIMTypeConversation();
        axtimTypeConversion.setSortedTimestamp(message.getCreateAtTimeStamp());
        axtimTypeConversion.setMessageType(AXTIMTypeConversation.TYPE_SYSTEM);
        axtimTypeConversion.justSetDraft(message.getDiscirptionStr(getContext()));
        axtimTypeConversion.setUnRead(true);
        return axtimTypeConversion;
    }

    /**
     * Splits the messages into class records, IDA reports, and others; each other message with
     * content becomes its own row, appended without de-duplication. If no class records arrive,
     * every stored class-record row is deleted. The latest record is appended, while the latest
     * IDA report replaces any existing IDA row through updateConversation. For example, [clazz
     * t=5, clazz t=9, ida t=3, other "hi"] appends "hi" and clazz t=9, puts ida t=3 in place of
     * the old IDA entry, and saves the whole list.
     */
    public static void setImWithTypeConversation(List<AXTIMTypeConversation> axtimTypeConversations, List<AggregateMessage> messageList) {
        List<AggregateMessage> reportList = new ArrayList<>();
        List<AggregateMessage> recordList = new ArrayList<>();
        for (AggregateMessage aggregateMessage : messageList) {
            if (aggregateMessage.isClazzMessage()) {
                recordList.add(aggregateMessage);
            } else if (aggregateMessage.isIdaReportMessage()) {
                reportList.add(aggregateMessage);
            } else {
                if (StringUtils.isNotEmpty(aggregateMessage.getContent())) {
                    axtimTypeConversations.add(AXTIMTypeConversation.convertMessageToConversation(aggregateMessage));
                }
            }
        }

        if (CollectionUtils.isEmpty(recordList)) {
            AXTIMTypeConversationManager.getInstance().deleteAllEqualField(MESSSAGE_TYPE, AXTIMTypeConversation.TYPE_CLAZZ_RECORD);
        }

        AXTIMTypeConversation latestRecord = getConvertedLatestMessage(recordList);
        AXTIMTypeConversation latestIDA = getConvertedLatestMessage(reportList);

        // A latest message with empty content adds no row.
        if (latestRecord != null && StringUtils.isNotEmpty(latestRecord.getDraft())) {
            axtimTypeConversations.add(latestRecord);
        }
        if (latestIDA != null && StringUtils.isNotEmpty(latestIDA.getDraft())) {
            updateConversation(axtimTypeConversations, latestIDA);
        }
        AXTIMTypeConversationManager.getInstance().saveRemoteList(axtimTypeConversations);
    }

    /**
     * Sorts the caller's list in place by creation time, newest first, and converts the first
     * element, so the list's order changes as a side effect. The comparator uses explicit
     * comparisons, which avoids the overflow that subtracting long timestamps could cause. A
     * one-element list skips the sort, and an empty list gives null.
     */
    private static AXTIMTypeConversation getConvertedLatestMessage(List<AggregateMessage> aggregateMessageList) {
        AXTIMTypeConversation conversation = null;
        if (CollectionUtils.isNotEmpty(aggregateMessageList)) {
            if (aggregateMessageList.size() > 1) {
                Collections.sort(aggregateMessageList, new Comparator<AggregateMessage>() {
                    public int compare(AggregateMessage o1, AggregateMessage o2) {
                        return o2.getCreateAtTimeStamp() > o1.getCreateAtTimeStamp() ? 1 : o2.getCreateAtTimeStamp() < o1.getCreateAtTimeStamp() ? -1 : 0;
                    }
                });
            }
            AggregateMessage latestMessage = aggregateMessageList.get(0);
            conversation = AXTIMTypeConversation.convertMessageToConversation(latestMessage);
        }
        return conversation;
    }


    /**
     * Removes every class-record row from the given list in place and returns that same list;
     * stored rows are not touched.
     */
    public static List<AXTIMTypeConversation> deleteConversationByType(List<AXTIMTypeConversation> axtImTypeConversationList) {
        if (CollectionUtils.isNotEmpty(axtImTypeConversationList)) {
            Iterator<AXTIMTypeConversation> iterator = axtImTypeConversationList.iterator();
            while (iterator.hasNext()) {
                AXTIMTypeConversation axtImTypeConversion = iterator.next();
                if (axtImTypeConversion.getMessageType().equals(AXTIMTypeConversation.TYPE_CLAZZ_RECORD)) {
                    iterator.remove();
                }
            }
        }
        return axtImTypeConversationList;
    }
}
