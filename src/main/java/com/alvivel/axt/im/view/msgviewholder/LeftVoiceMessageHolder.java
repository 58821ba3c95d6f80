/*
 * Shows an incoming short voice message with a LeftChatVoicePlayer and a new-message badge. Read
 * status is stored per message id through VoiceMessageManager. Bind creates an unread record the
 * first time an id is seen. A tap on the content toggles playback, marks the record read and hides
 * the badge. The long-press menu drops the forward item.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.R;
import com.alvivel.axt.ext.app.data.local.VoiceMessageManager;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.model.DialogItem;
import com.alvivel.axt.im.model.VoiceMessageReadStatus;
import com.alvivel.axt.im.view.LeftChatVoicePlayer;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

import java.util.List;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class LeftVoiceMessageHolder extends LeftMessageHolder<AVIMAudioMessage> {

    private LeftChatVoicePlayer leftChatVoicePlayer;
    private VoiceMessageReadStatus voiceMessageReadStatus;

    public LeftVoiceMessageHolder(Context context, ViewGroup root) {
        super(context, root);
        // One player per holder, reused across binds and added back by addView each time.
        this.leftChatVoicePlayer = new LeftChatVoicePlayer(getContext());
    }

    @Override
    public void bindData(AVIMAudioMessage avimLeftAudioMessage) {
        super.bindData(avimLeftAudioMessage);
        S3Resource s3Resource = AXTIMMessage.getS3Resource(avimLeftAudioMessage);
        // A duration that is not a decimal integer string is treated as zero.
        if (StringUtils.isNotEmpty(s3Resource.getRemoteUrlString())) {
            // Player and bubble width are updated only when there is a remote URL; otherwise the
            // player keeps its earlier values.
            leftChatVoicePlayer.setAXTResource(s3Resource.getRemoteUrlString(), s3Resource.getDuration());
            leftChatVoicePlayer.setBubbleWidthFromTime(NumberUtils.toInt(s3Resource.getDuration()));
        }
        setIconNewMessageStatus(avimLeftAudioMessage.getMessageId());
        addView(leftChatVoicePlayer);
    }

    public void setIconNewMessageStatus(String messageId) {
        voiceMessageReadStatus = VoiceMessageManager.getInstance().queryForId(messageId);
        // The first time an id is seen, an unread record is stored, so the badge shows until the
        // message is played.
        if (voiceMessageReadStatus == null) {
            voiceMessageReadStatus = new VoiceMessageReadStatus();
            voiceMessageReadStatus.setId(messageId);
            voiceMessageReadStatus.setReadStatus(false);
            VoiceMessageManager.getInstance().createOrUpdate(voiceMessageReadStatus);
            leftChatVoicePlayer.showIconNewMessage();
        } else {
            if (voiceMessageReadStatus.isReadStatus()) {
                leftChatVoicePlayer.hideIconNewMessage();
            } else {
                leftChatVoicePlayer.showIconNewMessage();
            }
        }
    }

    @Override
    public void contentOnClick() {
        super.contentOnClick();
        // Passes 100 to ViewUtil's repeat-click guard on the content view before toggling
        // playback.
        ViewUtil.preventViewMultipleClick(getContentView(), 100);
        leftChatVoicePlayer.togglePlay();
        // Fetched afresh by the bound message id; setIconNewMessageStatus created a record during
        // bind if none existed.
        voiceMessageReadStatus = VoiceMessageManager.getInstance().queryForId(message.getMessageId());
        voiceMessageReadStatus.setReadStatus(true);
        VoiceMessageManager.getInstance().createOrUpdate(voiceMessageReadStatus);
        leftChatVoicePlayer.hideIconNewMessage();
    }

    @Override
    protected List<DialogItem> getDialogItems() {
        List<DialogItem> dialogs = super.getDialogItems();
        // Only the first item whose text equals the localized forward label is removed. The loop
        // stops right after, since iterating on over the changed list could throw
        // ConcurrentModificationException.
        for(DialogItem dialogItem : dialogs){
            if(StringUtils.equals(dialogItem.getText(),getContext().getString(R.string.forward))){
                dialogs.remove(dialogItem);
                break;
            }
        }
        return dialogs;
    }
}
