/*
 * Backs a chat screen's RecyclerView with an in-memory list of LeanCloud messages. getItemViewType
 * sorts each message first as a system message, then by sender (the current user's messages on the
 * right, others on the left), then by message class. onCreateViewHolder builds the matching holder
 * for that type code. onBindViewHolder binds the message and shows a timestamp only when it is
 * more than two minutes after the previous message. Only addMessage, replaceMessage and
 * disableLongClick notify the view. After setMessageList, addMessageList or removeMessage, the
 * caller must notify it.
 */
package com.alvivel.axt.im.view;

import android.support.v7.widget.RecyclerView;
import android.view.ViewGroup;

import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.im.handler.LeanCloudChatHandler;
import com.alvivel.axt.im.model.AXTIMLongAudioMessage;
import com.alvivel.axt.im.model.AXTShareCardWithUrlMessage;
import com.alvivel.axt.im.model.AxtSystemMessage;
import com.alvivel.axt.im.view.msgviewholder.BaseIMMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftDefaultMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftFileMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftImageMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftLongVoiceMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftShareUrlViewHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftTextMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftVideoMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.LeftVoiceMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.RightDefaultMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.RightFileMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.RightImageMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.RightLongVoiceMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.RightMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.RightShareUrlViewHolder;
import com.alvivel.axt.im.view.msgviewholder.RightTextMessageViewHolder;
import com.alvivel.axt.im.view.msgviewholder.RightVideoMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.RightVoiceMessageHolder;
import com.alvivel.axt.im.view.msgviewholder.SystemMessageViewHolder;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;
import com.avos.avoscloud.im.v2.messages.AVIMFileMessage;
import com.avos.avoscloud.im.v2.messages.AVIMImageMessage;
import com.avos.avoscloud.im.v2.messages.AVIMTextMessage;
import com.avos.avoscloud.im.v2.messages.AVIMVideoMessage;

import java.util.ArrayList;
import java.util.List;

public class IMMessageItemAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * View type codes. getItemViewType and onCreateViewHolder must use the same values, and each
     * code must stay distinct.
     */
    private final int ITEM_LEFT_DEFAULT = -1;
    private final int ITEM_RIGHT_DEFAULT = -2;
    private final int ITEM_LEFT_TEXT = 0;
    private final int ITEM_LEFT_IMAGE = 1;
    private final int ITEM_LEFT_VOICE = 2;
    private final int ITEM_LEFT_VIDEO = 3;
    private final int ITEM_RIGHT_TEXT = 4;
    private final int ITEM_RIGHT_IMAGE = 5;
    private final int ITEM_RIGHT_VOICE = 6;
    private final int ITEM_RIGHT_VIDEO = 7;
    private final int ITEM_LEFT_SHARE_URL = 9;
    private final int ITEM_RIGHT_SHARE_URL = 10;
    private final int ITEM_SYSTEM_MESSAGE = 8;
    private final int ITEM_LEFT_FILE = 11;
    private final int ITEM_RIGHT_FILE = 12;
    private final int ITEM_LEFT_LONG_VOICE = 13;
    private final int ITEM_RIGHT_LONG_VOICE = 14;

    /**
     * 2 × 60 × 1000 = 120000 ms, the gap above which a message shows its time.
     */
    private final long TIME_INTERVAL = 2 * 60 * 1000;

    /**
     * Position order matters: shouldShowTime compares each entry with the one before it,
     * addMessageList prepends and addMessage appends.
     */
    private List<AVIMMessage> messageList;
    private boolean disableLongClick;

    public IMMessageItemAdapter() {
        messageList = new ArrayList<>();
        disableLongClick = false;
    }

    /**
     * Copies the entries into the adapter's own list. Null just clears it.
     */
    public void setMessageList(List<AVIMMessage> messages) {
        messageList.clear();
        if (messages != null) {
            messageList.addAll(messages);
        }
    }

    /**
     * Inserts the batch at the front, keeping the batch's own order.
     */
    public void addMessageList(List<AVIMMessage> messages) {
        messageList.addAll(0, messages);
    }

    /**
     * If an equal message is already present, the first match is replaced in place so it is not
     * shown twice. Otherwise the message is appended at the end.
     */
    public void addMessage(AVIMMessage message) {
        boolean isExist = false;
        for (int i = 0; i < messageList.size(); ++i) {
            AVIMMessage avimMessage = messageList.get(i);
            if (LeanCloudChatHandler.isEqualMessage(message, avimMessage)) {
                isExist = true;
                messageList.set(i, message);
                break;
            }
        }
        if (!isExist) {
            messageList.add(message);
        }
        notifyDataSetChanged();
    }

    /**
     * Removes the first entry equal to message.
     */
    public void removeMessage(AVIMMessage message) {
        messageList.remove(message);
    }

    /**
     * Returns null when the list is empty.
     */
    public AVIMMessage getFirstMessage() {
        return messageList != null && messageList.size() > 0 ? messageList.get(0) : null;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // Every code that getItemViewType returns has a case here, so the holder is never null for
        // those codes.
        BaseIMMessageViewHolder viewHolder = null;
        switch (viewType) {
            case ITEM_LEFT_TEXT:
                viewHolder = new LeftTextMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_TEXT:
                viewHolder = new RightTextMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_IMAGE:
                viewHolder = new LeftImageMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_IMAGE:
                viewHolder = new RightImageMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_VOICE:
                viewHolder = new LeftVoiceMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_VOICE:
                viewHolder = new RightVoiceMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_VIDEO:
                viewHolder = new LeftVideoMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_VIDEO:
                viewHolder = new RightVideoMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_SHARE_URL:
                viewHolder = new RightShareUrlViewHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_SHARE_URL:
                viewHolder = new LeftShareUrlViewHolder(parent.getContext(), parent);
                break;
            case ITEM_SYSTEM_MESSAGE:
                viewHolder = new SystemMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_FILE:
                viewHolder = new LeftFileMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_FILE:
                viewHolder = new RightFileMessageHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_LONG_VOICE:
                viewHolder = new LeftLongVoiceMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_LONG_VOICE:
                viewHolder = new RightLongVoiceMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_LEFT_DEFAULT:
                viewHolder = new LeftDefaultMessageViewHolder(parent.getContext(), parent);
                break;
            case ITEM_RIGHT_DEFAULT:
                viewHolder = new RightDefaultMessageViewHolder(parent.getContext(), parent);
                break;

        }
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // Once disableLongClick has been called, every holder bound afterwards is told to ignore
        // long clicks. Nothing here turns this back off.
        if (disableLongClick) {
            ((BaseIMMessageViewHolder) holder).setDisableLongClick(true);
        }
        ((BaseIMMessageViewHolder) holder).bindData(messageList.get(position));
        // Only left and right message holders have a time view, so system messages never show one.
        if (holder instanceof LeftMessageHolder) {
            ((LeftMessageHolder) holder).showTimeView(shouldShowTime(position));
        } else if (holder instanceof RightMessageHolder) {
            ((RightMessageHolder) holder).showTimeView(shouldShowTime(position));
        }
    }

    /**
     * Rebinds all rows so that holders already on screen also stop responding to long clicks.
     */
    public void disableLongClick() {
        disableLongClick = true;
        notifyDataSetChanged();
    }

    @Override
    public int getItemViewType(int position) {
        AVIMMessage message = messageList.get(position);
        // System messages are checked before the sender, so they get the same row whoever sent
        // them.
        if (message instanceof AxtSystemMessage) {
            return ITEM_SYSTEM_MESSAGE;
        }
        if (message.getFrom().equals(AxtApplication.getCurrentLeanCloudUid())) {
            // The order of these checks decides the row. For example, a file message is checked
            // only after the image, audio and video checks fail, so it lands on the file row only
            // when none of those classes match.
            if (message instanceof AVIMTextMessage) {
                return ITEM_RIGHT_TEXT;
            } else if (message instanceof AVIMImageMessage) {
                return ITEM_RIGHT_IMAGE;
            } else if (message instanceof AVIMAudioMessage) {
                return ITEM_RIGHT_VOICE;
            } else if (message instanceof AVIMVideoMessage) {
                return ITEM_RIGHT_VIDEO;
            } else if (message instanceof AXTShareCardWithUrlMessage) {
                return ITEM_RIGHT_SHARE_URL;
            } else if (message instanceof AXTIMLongAudioMessage) {
                return ITEM_RIGHT_LONG_VOICE;
            } else if (message instanceof AVIMFileMessage) {
                return ITEM_RIGHT_FILE;
            } else {
                return ITEM_RIGHT_DEFAULT;
            }
        } else {
            if (message instanceof AVIMTextMessage) {
                return ITEM_LEFT_TEXT;
            } else if (message instanceof AVIMImageMessage) {
                return ITEM_LEFT_IMAGE;
            } else if (message instanceof AVIMAudioMessage) {
                return ITEM_LEFT_VOICE;
            } else if (message instanceof AVIMVideoMessage) {
                return ITEM_LEFT_VIDEO;
            } else if (message instanceof AXTShareCardWithUrlMessage) {
                return ITEM_LEFT_SHARE_URL;
            } else if (message instanceof AXTIMLongAudioMessage) {
                return ITEM_LEFT_LONG_VOICE;
            } else if (message instanceof AVIMFileMessage) {
                return ITEM_LEFT_FILE;
            } else {
                return ITEM_LEFT_DEFAULT;
            }
        }

    }

    @Override
    public int getItemCount() {
        return messageList.size();
    }

    /**
     * The first row always shows its time. For example, previous 1000000 and current 1100000
     * differ by 100000, which is not above 120000, so the time is hidden; a current of 1200000
     * differs by 200000, so it is shown.
     */
    private boolean shouldShowTime(int position) {
        boolean show = true;
        if (position != 0) {
            long lastTime = messageList.get(position - 1).getTimestamp();
            long curTime = messageList.get(position).getTimestamp();
            show = (curTime - lastTime) > TIME_INTERVAL;
        }
        return show;
    }

    /**
     * Returns the adapter's own list. Changes made through it skip notification.
     */
    public List<AVIMMessage> getMessageList() {
        return messageList;
    }

    /**
     * Linear search that returns the first entry whose id matches, or null. messageId must be
     * non-null, since equals is called on it.
     */
    public AVIMMessage getMessage(String messageId) {
        for (AVIMMessage message : messageList) {
            if (messageId.equals(message.getMessageId())) {
                return message;
            }
        }
        return null;
    }

    /**
     * Swaps in the corresponding message at the same position when the original is present and the
     * replacement is non-null. Otherwise the original is removed, which does nothing if it is
     * absent. The view is notified in every case.
     */
    public void replaceMessage(AVIMMessage message, AVIMMessage correspondingMessage) {
        int pos = messageList.indexOf(message);
        if (pos >= 0 && correspondingMessage != null) {
            messageList.set(pos, correspondingMessage);
        } else {
            messageList.remove(message);
        }
        notifyDataSetChanged();
    }
}
