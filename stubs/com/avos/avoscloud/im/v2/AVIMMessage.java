/*
 * Holds a message's content and delivery fields. Parcelling writes them in a fixed order with the
 * status ordinal. Reading them back rebuilds the message through
 * AVIMMessageManager.parseTypedMessage, so a typed content returns as its registered class.
 */
package com.avos.avoscloud.im.v2;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Stand-in for LeanCloud IM's AVIMMessage: a message with its raw content and delivery data. A
 * parcelled message comes back as its registered typed class.
 */
public class AVIMMessage implements Parcelable {
    public static final Parcelable.Creator<AVIMMessage> CREATOR = new Parcelable.Creator<AVIMMessage>() {
        @Override
        public AVIMMessage createFromParcel(Parcel in) {
            AVIMMessage message = new AVIMMessage();
            message.content = in.readString();
            message.conversationId = in.readString();
            message.from = in.readString();
            message.messageId = in.readString();
            message.timestamp = in.readLong();
            message.status = AVIMMessageStatus.values()[in.readInt()];
            return AVIMMessageManager.parseTypedMessage(message);
        }

        @Override
        public AVIMMessage[] newArray(int size) {
            return new AVIMMessage[size];
        }
    };

    public enum AVIMMessageStatus {
        AVIMMessageStatusNone, AVIMMessageStatusSending, AVIMMessageStatusSent, AVIMMessageStatusReceipt, AVIMMessageStatusFailed;

        public int getStatusCode() {
            return ordinal();
        }
    }

    protected String content;
    protected String conversationId;
    protected String from;
    protected String messageId;
    protected long timestamp;
    protected AVIMMessageStatus status = AVIMMessageStatus.AVIMMessageStatusNone;

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversationId() {
        return conversationId;
    }

    public void setConversationId(String conversationId) {
        this.conversationId = conversationId;
    }

    public String getFrom() {
        return from;
    }

    public void setFrom(String from) {
        this.from = from;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public long getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(long timestamp) {
        this.timestamp = timestamp;
    }

    public AVIMMessageStatus getMessageStatus() {
        return status;
    }

    public void setMessageStatus(AVIMMessageStatus status) {
        this.status = status;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel out, int flags) {
        out.writeString(getContent());
        out.writeString(conversationId);
        out.writeString(from);
        out.writeString(messageId);
        out.writeLong(timestamp);
        out.writeInt(status.ordinal());
    }
}
