package com.alvivel.axt.im.view.msgviewholder;

import android.app.Activity;
import android.content.DialogInterface;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.AxtApplication;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.IMMemberManager;
import com.alvivel.axt.im.event.ConversationOperationEvent;
import com.alvivel.axt.im.model.AXTIMConversation;
import com.alvivel.axt.im.model.AXTIMTypeConversation;
import com.alvivel.axt.im.model.IMMember;
import com.alvivel.axt.im.util.IMMessageUtils;
import com.alvivel.axt.utils.AxtDialogUtil;
import com.alvivel.axt.utils.TimeDisplayUtil;
import com.alvivel.axt.view.parent.child.RoundIconWithReddot;
import com.avos.avoscloud.im.v2.AVIMConversation;
import com.avos.avoscloud.im.v2.AVIMException;
import com.avos.avoscloud.im.v2.AVIMMessage;
import com.avos.avoscloud.im.v2.callback.AVIMSingleMessageQueryCallback;

import de.greenrobot.event.EventBus;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

/**
 * One row of the conversation list. Typed conversations get a reduced row with only a red dot.
 * Regular conversations get last message, sending status, mute icon and an unread badge.
 */
public class ConversationVH extends RecyclerView.ViewHolder {

    public static final String KEY_IM_GROUP_CONVERSION_ID = "KEY_IM_GROUP_CONVERSION_ID";

    @BindView(R.id.icon)
    RoundIconWithReddot mIcon;
    @BindView(R.id.name)
    TextView mName;
    @BindView(R.id.message_time)
    TextView mMessageTime;
    @BindView(R.id.state)
    TextView mState;
    @BindView(R.id.message_count)
    TextView mMessageCount;
    @BindView(R.id.sending_status)
    ImageView mSendingStatus;
    @BindView(R.id.is_muted)
    ImageView mIsMuted;

    public ConversationVH(ViewGroup viewGroup) {
        super(LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.item_conversation, viewGroup, false));
        ButterKnife.bind(this, itemView);
    }

    public void setAXTIMConversation(final AXTIMConversation conversation, final ConversationVH.JumpFromFragment jumpFromFragment) {
        // The typed branch hides mute, sending status and count. Its click goes to jump, never to
        // jumpToChatRoom.
        if (conversation instanceof AXTIMTypeConversation) {
            final AXTIMTypeConversation axtimTypeConversion = (AXTIMTypeConversation) conversation;
            mName.setText(axtimTypeConversion.getTitleByType());
            mState.setText(axtimTypeConversion.getDraft());
            setTime(conversation);
            axtimTypeConversion.setIconByType(mIcon);
            ViewUtil.setGone(mIsMuted);
            ViewUtil.setGone(mSendingStatus);
            ViewUtil.setGone(mMessageCount);
            goToDetailListByType(axtimTypeConversion, jumpFromFragment);
            if (axtimTypeConversion.isUnRead()) {
                mIcon.showRedDot();
            } else {
                mIcon.hideRedDot();
            }
        } else {
            IMMessageUtils.setLastMessage(mState, conversation);
            updateSendingStatus(conversation);
            setNameAndIcon(conversation);
            // A last-message time of 0 means there is nothing to date, so the time view is hidden.
            if (conversation.getLastMessageTime() != 0) {
                setTime(conversation);
            } else {
                ViewUtil.setGone(mMessageTime);
            }
            // Muted conversations show the mute icon in place of the unread count.
            if (conversation.isMuted()) {
                ViewUtil.setVisible(mIsMuted);
                ViewUtil.setGone(mMessageCount);
            } else {
                ViewUtil.setGone(mIsMuted);
                ViewUtil.setVisible(mMessageCount);
                setUnreadRedDot(conversation.getUnreadCount());
            }
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    jumpFromFragment.jumpToChatRoom(conversation);
                }
            });
            itemView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    AxtDialogUtil.showListDialog((Activity) itemView.getContext(), null, new String[]{itemView.getContext().getString(R.string.im_delete_conversation)}, new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            // Deletion is only announced on the EventBus; whoever subscribes
                            // removes the conversation.
                            EventBus.getDefault().post(new ConversationOperationEvent(conversation, ConversationOperationEvent.OperationType.DELETE));
                        }
                    });
                    return true;
                }
            });
        }
    }

    private void goToDetailListByType(final AXTIMTypeConversation axtimTypeConversion, final JumpFromFragment jumpFromFragment) {
        itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                jumpFromFragment.jump(axtimTypeConversion);
            }
        });
    }

    private void setNameAndIcon(final AXTIMConversation conversation) {
        final String title = conversation.getTitle();
        final String iconUrl = conversation.getIconUrl();
        mName.setText(title);
        mIcon.setRoundIcon(iconUrl);
        mIcon.hideRedDot();

        // Title and icon are set from the conversation first. The last message is then only used
        // to fill in a name when the title is empty.
        conversation.getDisplayedLastMessage(new AVIMSingleMessageQueryCallback() {
            @Override
            public void done(AVIMMessage message, AVIMException e) {
                if (message != null) {
                    if (TextUtils.isEmpty(title)) {
                        mName.setText(IMMessageUtils.getPeerName(message));
                    }
                    if (TextUtils.isEmpty(iconUrl)) {
                        mIcon.setRoundIcon(iconUrl);
                    }
                }
            }
        });
    }

    private void setTime(AXTIMConversation conversation) {
        ViewUtil.setVisible(mMessageTime);
        // The timestamp goes through this text form before TimeDisplayUtil makes the relative
        // label. It uses the device's default time zone.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String dateTime = simpleDateFormat.format(new Date(conversation.getSortedTimestamp()));
        mMessageTime.setText(TimeDisplayUtil.getDiffFormatChatListTime(mMessageTime.getContext(), dateTime));
    }

    /**
     * Removes the current user's id and takes the first id left. With no other member, get(0)
     * throws IndexOutOfBoundsException.
     */
    private IMMember getChatMember(AVIMConversation conversation) {
        List<String> ids = new ArrayList<>();
        ids.addAll(conversation.getMembers());
        ids.remove(AxtApplication.getCurrentLeanCloudUid());
        return IMMemberManager.getInstance().queryFirstEq("lean_cloud_uid", ids.get(0));
    }

    /**
     * Badge rules: 0 or less hides it, 1 to 9 and 10 to 99 use different backgrounds, and above 99
     * shows "99+". For example, 150 shows "99+".
     */
    private void setUnreadRedDot(int count) {
        ViewUtil.setVisible(mMessageCount);
        if (count > 99) {
            mMessageCount.setText("99+");
            mMessageCount.setBackgroundResource(R.drawable.icon_newnum3_big_red);
        } else if (count > 9) {
            mMessageCount.setText(String.valueOf(count));
            mMessageCount.setBackgroundResource(R.drawable.icon_newnum2_big_red);
        } else if (count > 0) {
            mMessageCount.setText(String.valueOf(count));
            mMessageCount.setBackgroundResource(R.drawable.icon_newnum1_big_red);
        } else {
            ViewUtil.setGone(mMessageCount);
        }
    }

    private void updateSendingStatus(AXTIMConversation conversation) {
        // With a non-empty draft the status icon is hidden without querying the last message.
        if (!TextUtils.isEmpty(conversation.getDraft())) {
            ViewUtil.setGone(mSendingStatus);
        } else {
            conversation.getDisplayedLastMessage(new AVIMSingleMessageQueryCallback() {
                @Override
                public void done(AVIMMessage avimMessage, AVIMException e) {
                    if (avimMessage != null) {
                        int status = avimMessage.getMessageStatus().getStatusCode();
                        // 1: sending, 4: failed
                        switch (status) {
                            case 1:
                                ViewUtil.setVisible(mSendingStatus);
                                mSendingStatus.setImageResource(R.drawable.icon_sending_gray);
                                break;
                            case 4:
                                ViewUtil.setVisible(mSendingStatus);
                                mSendingStatus.setImageResource(R.drawable.icon_reload_red);
                                break;
                            default:
                                ViewUtil.setGone(mSendingStatus);
                        }
                    } else {
                        ViewUtil.setGone(mSendingStatus);
                    }
                }
            });
        }
    }

    /**
     * Implemented by the hosting fragment, which performs the navigation for both kinds of row.
     */
    public interface JumpFromFragment {
        void jumpToChatRoom(AXTIMConversation conversation);

        void jump(AXTIMTypeConversation conversation);
    }

}
