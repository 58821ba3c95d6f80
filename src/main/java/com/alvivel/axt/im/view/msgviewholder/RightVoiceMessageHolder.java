/*
 * Shows an outgoing audio message as a right-side voice player bubble. bindData binds the base
 * state and sets the loading side, then reads the message's S3Resource. It plays from the local
 * file when the path is non-empty and the file exists, and from the remote URL otherwise. It then
 * sizes the bubble by the duration and adds the player. A click on the content toggles playback.
 */
package com.alvivel.axt.im.view.msgviewholder;

import android.content.Context;
import android.view.ViewGroup;

import com.alvivel.android.lib.util.ViewUtil;
import com.alvivel.axt.im.model.AXTIMMessage;
import com.alvivel.axt.im.view.RightChatVoicePlayer;
import com.alvivel.axt.service.retrofitservice.model.S3Resource;
import com.avos.avoscloud.im.v2.messages.AVIMAudioMessage;

import java.io.File;

import org.apache.commons.lang3.StringUtils;
import org.apache.commons.lang3.math.NumberUtils;

public class RightVoiceMessageHolder extends RightMessageHolder<AVIMAudioMessage>{


    /**
     * Created once in the constructor and reused for every message bound to this holder.
     */
    RightChatVoicePlayer rightVoice ;

	public RightVoiceMessageHolder(final Context context, ViewGroup parent) {
        super(context, parent);
        rightVoice = new RightChatVoicePlayer(getContext());
	}

    @Override
    public void bindData(AVIMAudioMessage audioMessage) {
        super.bindData(audioMessage);

        setLoadingSide();

        S3Resource s3VoiceResource= AXTIMMessage.getS3Resource(audioMessage) ;

        // With no resource, no player is configured or added, so the bubble stays empty.
        if (s3VoiceResource != null) {
            // The local copy wins only if the file is actually on disk, so a stale local path
            // falls back to the remote URL.
            if (StringUtils.isNotEmpty(s3VoiceResource.getLocalPath()) && new File(s3VoiceResource.getLocalPath()).exists()) {
                rightVoice.setAXTResourceByPath(s3VoiceResource.getLocalPath(), s3VoiceResource.getDuration());
            } else {
                rightVoice.setAXTResource(s3VoiceResource.getRemoteUrlString(), s3VoiceResource.getDuration());
            }
            // A duration that is not a decimal integer string is treated as zero.
            rightVoice.setBubbleWidthFromTime(NumberUtils.toInt(s3VoiceResource.getDuration()));
            addView(rightVoice);
        }
    }

    @Override
    public void contentOnClick() {
        super.contentOnClick();

        ViewUtil.preventViewMultipleClick(getContentView() , 100);
        rightVoice.togglePlay() ;
    }

}
